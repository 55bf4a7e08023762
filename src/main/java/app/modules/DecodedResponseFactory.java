/*
 * Koin factory that builds a new EbayConfigLoader for each lookup from the scope's
 * RemotePreferenceManager and the shared Base64Decoder function. SearchServiceFactory resolves
 * this type for every EbayWebsiteDataParser it builds.
 */
package app.modules;

import app.prefs.RemotePreferenceManager;
import config.ebay.EbayConfigLoader;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class DecodedResponseFactory extends Lambda implements Function2 {
    public static final DecodedResponseFactory INSTANCE = new DecodedResponseFactory();

    DecodedResponseFactory() {
        super(2);
    }

    public final EbayConfigLoader createDecodedResponse(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        RemotePreferenceManager remotePreferenceManager = (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null);
        // Base64Decoder.INSTANCE is one stateless object that every loader reuses, passed as a
        // function from Base64 text to UTF-8 text.
        return new EbayConfigLoader(remotePreferenceManager, Base64Decoder.INSTANCE);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createDecodedResponse((Scope) o, (ParametersHolder) o1);
    }
}
