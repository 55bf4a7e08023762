/*
 * Koin factory lambda that builds a TestNotificationSender from the CommunicationSender and Logger
 * resolved in the given scope. invoke is the untyped Function2 entry that Koin calls, and it casts
 * both arguments. ModuleDefinitions registers the shared instance with Kind.Factory, so each
 * lookup makes a new sender.
 */
package di2;

import app.communication.CommunicationSender;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.log.Logger;

import app.testnotification.TestNotificationSender;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FactoryPairDefinition extends Lambda implements Function2 {
  public static final FactoryPairDefinition instance = new FactoryPairDefinition();

  FactoryPairDefinition() {
    super(2);
  }

  public final TestNotificationSender create(Scope scope, ParametersHolder parameters) {
    Intrinsics.checkNotNullParameter(scope, "$this$factory");
    Intrinsics.checkNotNullParameter(parameters, "it");
    // Both dependencies are resolved with no qualifier and no parameters, so creation fails if
    // either is not defined.
    return new TestNotificationSender((CommunicationSender) scope.get(Reflection.getOrCreateKotlinClass(CommunicationSender.class), null, null), (Logger) scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  @Override
  public Object invoke(Object o, Object o1) {
    return create((Scope) o, (ParametersHolder) o1);
  }
}
