package app.network.headers;

import com.dramevik.dealstracker.pluginebay.repository.header.OkHttpHeaders;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.template.TemplateResolver;

import com.google.gson.Gson;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Loads the request headers from the remote preferences.
 */
public final class RemoteHeadersProvider {

    private final RemotePreferenceManager remotePreferences;
    private final TemplateResolver variablesReplacer;
    private final VariablesProvider variablesProvider;
    private final Function1 base64Decoder;

    public RemoteHeadersProvider(RemotePreferenceManager remotePreferences,
                                     TemplateResolver variablesReplacer,
                                     VariablesProvider variablesProvider,
                                     Function1 base64Decoder) {
        this.remotePreferences = remotePreferences;
        this.variablesReplacer = variablesReplacer;
        this.variablesProvider = variablesProvider;
        this.base64Decoder = base64Decoder;
    }

    /**
     * Gets the headers stored in the remote preferences.
     * @param variablesPrefType preference type used to resolve the header variables
     * @return parsed headers
     */
    public final Map getHeaders(RemoteConfigKey variablesPrefType) {
        // The stored value goes through base64Decoder before being parsed.
        String decodedHeaders = getDecodedHeaders();
        // An empty decoded string is treated like null; both fall through to MapsKt.g().
        if (decodedHeaders.length() <= 0) {
            decodedHeaders = null;
        }
        if (decodedHeaders != null) {

            OkHttpHeaders headers = parseHeaders(decodedHeaders);

            Map result = replaceVariables(headers.getHeaders(), variablesPrefType);
            if (result != null) {
                return result;
            }

        }

        return MapsKt.emptyMap();
    }

    /**
     * Gets headers in Base64 string.
     */
    private final String getBase64Headers() {
        // The header template always comes from EBAY_REQUEST_HEADERS; variablesPrefType only
        // selects the user-agent source.
        RemoteConfigKey pref = RemoteConfigKey.EBAY_REQUEST_HEADERS;
        return remotePreferences.getString(pref);
    }

    /**
     * Gets the headers in json string decoded
     */
    private final String getDecodedHeaders(){
        Function1 decoder = base64Decoder;
        String base64Headers = getBase64Headers();
        return (String) decoder.invoke(base64Headers);
    }

    private final OkHttpHeaders parseHeaders(String encodedHeadersJson){
        Object okHttpHeaders = new Gson().fromJson
            (encodedHeadersJson, OkHttpHeaders.class);
        return (OkHttpHeaders) okHttpHeaders;
    }

    /**
     * Runs a template substitution on the headers.
     */
    private final Map replaceVariables(Map headers, final RemoteConfigKey variablesPrefType) {
        // Variables are rebuilt on every call rather than cached across calls.
        Map variables = variablesProvider.buildVariables(variablesPrefType);
        // LinkedHashMap keeps the iteration order of the parsed headers.
        Map result = new LinkedHashMap(MapsKt.mapCapacity(headers.size()));

        for (Object obj: headers.entrySet()) {
            Map.Entry header = (Map.Entry)obj;
            // Only values are substituted; header names pass through unchanged.
            result.put(header.getKey(), variablesReplacer.substitute((String) header.getValue(), variables));
        }

        return result;
    }
}
