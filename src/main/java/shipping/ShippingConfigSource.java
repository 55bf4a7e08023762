/*
 * Supplies the shipping configuration from remote preferences. It reads the string stored under
 * HTML_SHIPPING_CONFIGURATION, Base64-decodes it into UTF-8 JSON, and parses that with Gson into a
 * ShippingConfiguration. Nothing is cached, so every call repeats the read, the decode and the
 * parse.
 */
package shipping;

import android.util.Base64;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import com.google.gson.Gson;
import com.dramevik.dealstracker.common.model.shipping.ShippingConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;


public final class ShippingConfigSource implements ShippingConfigurationSource {
    private final RemotePreferenceManager remotePreferenceManager;
    private final Gson gson;

    public ShippingConfigSource(Gson gson, RemotePreferenceManager remotePreferenceManager) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.gson = gson;
        this.remotePreferenceManager = remotePreferenceManager;
    }

    private String decodeBase64(String str) {
        // Flag 0 is Base64.DEFAULT; malformed input makes decode throw IllegalArgumentException.
        byte[] decoderArray = Base64.decode(str, 0);
        Intrinsics.checkNotNullExpressionValue(decoderArray, "decode(...)");
        return new String(decoderArray, Charsets.UTF_8);
    }

    private String getBase64Configuration() {
        return remotePreferenceManager.getString(RemoteConfigKey.HTML_SHIPPING_CONFIGURATION);
    }

    @Override
    public ShippingConfiguration getShippingConfiguration() {
        Gson gson = this.gson;
        String base64Configuration = getBase64Configuration();
        Intrinsics.checkNotNullExpressionValue(base64Configuration, "getBase64Configuration(...)");
        Object shippingConfig = gson.fromJson(decodeBase64(base64Configuration), ShippingConfiguration.class);
        Intrinsics.checkNotNullExpressionValue(shippingConfig, "fromJson(...)");
        return (ShippingConfiguration) shippingConfig;
    }
}
