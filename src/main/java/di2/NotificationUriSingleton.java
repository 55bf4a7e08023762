/*
 * Koin singleton lambda that builds SubscriptionItemBuilder from the scope's SettingsRepository
 * and a NotificationUriProvider bound to the same scope. Passing the provider rather than a Uri
 * delays resolving NotificationHandler until the builder calls it. Because ModuleDefinitions
 * registers the lambda as a singleton, create runs at most once per Koin container.
 */
package di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import settings.SettingsRepository;

import app.offers.SubscriptionItemBuilder;

final class NotificationUriSingleton extends Lambda implements Function2 {
  public static final NotificationUriSingleton instance = new NotificationUriSingleton();

  NotificationUriSingleton() {
    super(2);
  }

  public final SubscriptionItemBuilder create(Scope scope, ParametersHolder parameters) {
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(parameters, "it");
    return new SubscriptionItemBuilder((SettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null), new NotificationUriProvider(scope));
  }

  @Override
  public Object invoke(Object o, Object o1) {
    return create((Scope) o, (ParametersHolder) o1);
  }
}
