/*
 * Koin factory callback that builds FirebaseTopicsUnsubscriber from three scope lookups:
 * FirebaseIntervalTopicNameMapper, FirebaseMessaging and Logger. ModuleDefinition registers it
 * under FirebaseTopicsUnsubscriber, and invoke casts Koin's untyped arguments before delegating.
 */
package app.di;

import app.firebase.FirebaseIntervalTopicNameMapper;
import app.firebase.FirebaseTopicsUnsubscriber;
import app.log.Logger;
import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class TokenManagerFactory extends Lambda implements Function2 {

    public static final TokenManagerFactory instance = new TokenManagerFactory();

    TokenManagerFactory() {
        // Arity 2 matches the (Scope, ParametersHolder) pair passed to invoke.
        super(2);
    }

    public final FirebaseTopicsUnsubscriber createTokenManager(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");

        // FirebaseMessaging comes from the MessagingFactory definition in the same module. The
        // mapper and Logger need definitions in another loaded module, or resolution throws.
        return new FirebaseTopicsUnsubscriber(
                (FirebaseIntervalTopicNameMapper) factory.get(Reflection.getOrCreateKotlinClass(FirebaseIntervalTopicNameMapper.class), null, null),
                (FirebaseMessaging) factory.get(Reflection.getOrCreateKotlinClass(FirebaseMessaging.class), null, null),
                (Logger) factory.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return createTokenManager((Scope) p1, (ParametersHolder) p2);
    }
}
