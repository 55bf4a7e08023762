package app.network.headers;

import android.content.Context;

import app.prefs.RemoteConfigKey;
import app.webview.UserAgentResolver;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.jvm.internal.Lambda;

/**
 * Headers variable - loader (Locale and UserAgent)
 */
public final class VariablesProvider {

    private final Context context;

    public VariablesProvider(Context context) {
        this.context = context;
    }

    public static final Context getContext(VariablesProvider provider) {
        return provider.context;
    }

    /**
     * Builds the variables expected in the request headers to be filled with proper values. We have
     * USER_AGENT and LOCALE.
     *
     * @param variablesPrefType preference type used to resolve the user agent
     * @return map of variables usable for substitution.
     */
    public final Map buildVariables(final RemoteConfigKey variablesPrefType) {
        // The user agent is wrapped in a provider rather than resolved here. getUserAgent runs
        // only when invoke() is called, not when the map is built.
        final class UserAgentProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            UserAgentProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                UserAgentResolver userAgentResolver = UserAgentResolver.INSTANCE;

                return userAgentResolver.getUserAgent(getContext(VariablesProvider.this), variablesPrefType);
            }
        }

        // USER_AGENT and LOCALE are the variable names handed to the template substitution in
        // RemoteHeadersProvider.
        return MapsKt.mapOf(TuplesKt.to("USER_AGENT", new UserAgentProvider()),
            TuplesKt.to("LOCALE", LocaleProvider.INSTANCE));
    }
}
