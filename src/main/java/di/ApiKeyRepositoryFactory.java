package di;

import apikey.ApiKeyRepository;
import app.ebay.keys.EbayApiKeyRepository;
import app.prefs.RemotePreferenceManager;
import ebay.keys.EbayApiKeyProvider;
import qw.p_2;
import rw.m_2;
import rw.n_2;
import rw.x_2;

final class ApiKeyRepositoryFactory extends n_2 implements p_2 {
    public static final ApiKeyRepositoryFactory INSTANCE = new ApiKeyRepositoryFactory();

    ApiKeyRepositoryFactory() {
        super(2);
    }

    public final ApiKeyRepository create(gz.a_2 factory, dz.a_2 it) {
        m_2.h(factory, "$this$factory");
        m_2.h(it, "it");
        // REMOTE reads keys through RemotePreferenceManager. Otherwise keys live in the private
        // shared-preferences file "SharedPreferencesEbayApiKeyRepository" (mode 0). Renaming that
        // file loses stored keys.
        return AppModule.isCompatible(factory)
            ? new EbayApiKeyProvider((RemotePreferenceManager) factory.b(x_2.b(RemotePreferenceManager.class), null, null))
            : new EbayApiKeyRepository(qy.b_2.a(factory).getSharedPreferences("SharedPreferencesEbayApiKeyRepository", 0));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((gz.a_2) o, (dz.a_2) o1);
    }
}
