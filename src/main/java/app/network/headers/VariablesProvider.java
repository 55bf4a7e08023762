package app.network.headers;

import android.content.Context;

import app.prefs.RemoteConfigKey;
import app.webview.UserAgentResolver;

import ew.u_2;

import fw.k0_2;

import java.util.Map;

import rw.n_2;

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
        // only when a() is called, not when the map is built.
        final class UserAgentProvider extends n_2 implements qw.a_2 {
            UserAgentProvider() {
                super(0);
            }

            @Override
            public final String a() {
                UserAgentResolver userAgentResolver = UserAgentResolver.INSTANCE;

                return userAgentResolver.getUserAgent(getContext(VariablesProvider.this), variablesPrefType);
            }
        }

        // USER_AGENT and LOCALE are the variable names handed to the template substitution in
        // RemoteHeadersProvider.
        return k0_2.k(u_2.a("USER_AGENT", new UserAgentProvider()),
            u_2.a("LOCALE", LocaleProvider.INSTANCE));
    }
}
