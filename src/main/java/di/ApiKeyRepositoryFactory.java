/*
 * Koin definition lambda that builds an ApiKeyRepository. When AppModule.isCompatible reports the
 * REMOTE variant, it wraps the scope's RemotePreferenceManager in an EbayApiKeyProvider. Otherwise
 * it backs an EbayApiKeyRepository with a SharedPreferences file. ModuleDefinition registers
 * INSTANCE as a Factory, so the variant is checked again on every injection.
 */
package di;

import apikey.ApiKeyRepository;
import app.ebay.keys.EbayApiKeyRepository;
import app.prefs.RemotePreferenceManager;
import ebay.keys.EbayApiKeyProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ApiKeyRepositoryFactory extends Lambda implements Function2 {
    public static final ApiKeyRepositoryFactory INSTANCE = new ApiKeyRepositoryFactory();

    ApiKeyRepositoryFactory() {
        // super(2) declares the arity that matches the two arguments of Function2.
        super(2);
    }

    public final ApiKeyRepository create(org.koin.core.scope.Scope factory, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Mode 0 is Context.MODE_PRIVATE. Changing the file name would read a different
        // preferences file.
        return AppModule.isCompatible(factory)
            ? new EbayApiKeyProvider((RemotePreferenceManager) factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null))
            : new EbayApiKeyRepository(org.koin.android.ext.koin.ModuleExtKt.androidContext(factory).getSharedPreferences("SharedPreferencesEbayApiKeyRepository", 0));
    }

    /**
     * Koin calls this untyped entry point. The casts throw if the arguments are not a Scope and a
     * ParametersHolder.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.ParametersHolder) o1);
    }
}
