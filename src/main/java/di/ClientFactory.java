/*
 * Koin factory lambda that picks an ErrorMessageResolver. It returns SubscriptionErrorMessages
 * when AppModule.isCompatible reports the REMOTE variant and SearchErrorMessages otherwise, and
 * each gets StringResources from the scope. Because it is registered as a Factory, every injection
 * builds a new resolver and checks the variant again.
 */
package di;

import app.messages.ErrorMessageResolver;
import app.messages.SearchErrorMessages;
import app.messages.SubscriptionErrorMessages;
import kotlin.jvm.functions.Function2;
import resources.StringResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ClientFactory extends Lambda implements Function2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    ClientFactory() {
        super(2);
    }

    public final ErrorMessageResolver create(org.koin.core.scope.Scope factory, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the chosen branch of the conditional runs, so StringResources is resolved once per
        // call.
        return AppModule.isCompatible(factory)
                ? new SubscriptionErrorMessages((StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null))
                : new SearchErrorMessages((StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.ParametersHolder) o1);
    }
}
