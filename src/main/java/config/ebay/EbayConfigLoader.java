/*
 * Loads the website parser configuration from a remote preference. The stored string is decoded by
 * the injected function, and the result is parsed as JSON with Gson. Nothing is cached, so every
 * loadConfig call reads the preference again and builds a new Gson instance.
 */
package config.ebay;

import com.google.gson.Gson;
import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserConfigModel;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EbayConfigLoader {

    private final RemotePreferenceManager preferences;
    private final Function1 base64Decoder;

    public EbayConfigLoader(RemotePreferenceManager preferenceManager, Function1 base64Decoder) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(base64Decoder, "base64Decoder");
        this.preferences = preferenceManager;
        this.base64Decoder = base64Decoder;
    }

    private final String decode(String encoded) {
        return (String)this.base64Decoder.invoke(encoded);
    }

    private final String loadEncodedConfig() {
        RemotePreferenceManager preferenceManager = this.preferences;
        String encoded = preferenceManager.getString(RemoteConfigKey.EBAY_FULL_WEBSITE_PARSER_CONFIG);
        // A null preference string is rejected here, before the decoder runs.
        Intrinsics.checkNotNullExpressionValue(encoded, "getString(...)");
        return this.decode(encoded);
    }

    /**
     * Throws when Gson returns null for the decoded text, so callers receive either a model or an
     * exception.
     */
    public final EbayWebsiteDataParserConfigModel loadConfig() {
        Object config = (new Gson()).fromJson(this.loadEncodedConfig(), EbayWebsiteDataParserConfigModel.class);
        Intrinsics.checkNotNull(config);
        return (EbayWebsiteDataParserConfigModel)config;
    }
}
