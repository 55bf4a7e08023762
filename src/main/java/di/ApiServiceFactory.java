package di;

import app.location.AvailabilityCheck;
import config.AppConfiguration;
import preferences.PreferenceManager;
import plugin.PluginProvider;
import qw.p_2;
import rw.m_2;
import rw.n_2;
import rw.x_2;

final class ApiServiceFactory extends n_2 implements p_2 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        // Arity 2, matching invoke(Object, Object).
        super(2);
    }

    /**
     * PluginProvider is the AppConfiguration. PreferenceManager and AvailabilityCheck must be
     * resolvable from the same scope, or this singleton cannot be built.
     */
    public final AppConfiguration create(gz.a_2 single, dz.a_2 it) {
        m_2.h(single, "$this$single");
        m_2.h(it, "it");
        return new PluginProvider(
                (PreferenceManager) single.b(x_2.b(PreferenceManager.class), null, null),
                (AvailabilityCheck) single.b(x_2.b(AvailabilityCheck.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((gz.a_2) o, (dz.a_2) o1);
    }
}
