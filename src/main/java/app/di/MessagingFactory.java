/*
 * Koin factory callback that supplies FirebaseMessaging from the SDK's getInstance.
 * ModuleDefinition registers it under the FirebaseMessaging type, and TokenManagerFactory resolves
 * that type when it builds FirebaseTopicsUnsubscriber.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MessagingFactory extends Lambda implements Function2 {

    public static final MessagingFactory instance = new MessagingFactory();

    MessagingFactory() {
        super(2);
    }

    public final FirebaseMessaging createMessaging(Scope factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // A null result from getInstance fails here with an exception instead of reaching the
        // caller.
        Intrinsics.checkNotNullExpressionValue(messaging, "getInstance(...)");

        return messaging;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The casts assume the scope comes first and the parameters second; any other order throws
        // ClassCastException.
        return createMessaging((Scope) p1, (ParametersHolder) p2);
    }
}
