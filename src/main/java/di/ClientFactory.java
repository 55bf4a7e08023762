package di;

import app.messages.ErrorMessageResolver;
import app.messages.SearchErrorMessages;
import app.messages.SubscriptionErrorMessages;
import qw.p_2;
import resources.StringResources;
import rw.m_2;
import rw.n_2;
import rw.x_2;

final class ClientFactory extends n_2 implements p_2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    ClientFactory() {
        super(2);
    }

    public final ErrorMessageResolver create(gz.a_2 factory, dz.a_2 it) {
        m_2.h(factory, "$this$factory");
        m_2.h(it, "it");
        // REMOTE variant gives subscription messages, any other variant gives search messages.
        // Both read from StringResources, which must be registered.
        return AppModule.isCompatible(factory)
                ? new SubscriptionErrorMessages((StringResources) factory.b(x_2.b(StringResources.class), null, null))
                : new SearchErrorMessages((StringResources) factory.b(x_2.b(StringResources.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((gz.a_2) o, (dz.a_2) o1);
    }
}
