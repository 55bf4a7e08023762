/*
 * Koin factory lambda that turns the PreferenceManager resolved from the scope into a
 * SettingsSource by wrapping it in PreferenceSettingsSource. ModuleDefinitions registers it with
 * Kind.Factory, so each lookup of SettingsSource gets a new wrapper. invoke casts its untyped
 * arguments and delegates to create.
 */
package di2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import preferences.PreferenceManager;

import settings.PreferenceSettingsSource;
import settings.SettingsSource;

final class PrefsBoundFactory extends Lambda implements Function2 {
  public static final PrefsBoundFactory instance = new PrefsBoundFactory();

  PrefsBoundFactory() {
    super(2);
  }

  public final SettingsSource create(Scope scope, ParametersHolder parameters) {
    Intrinsics.checkNotNullParameter(scope, "$this$factory");
    Intrinsics.checkNotNullParameter(parameters, "it");
    return new PreferenceSettingsSource((PreferenceManager) scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null));
  }

  @Override
  public Object invoke(Object o, Object o1) {
    return create((Scope) o, (ParametersHolder) o1);
  }
}
