package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.prefs.RemoteConfigKey;
import gz.Scope;
import java.util.Map;
import qw.Function0;
import rw.Lambda;
import rw.Reflection;

/**
 * Uses the same key as UserAgentVariablesProvider, so the login-check client and the handler
 * client share user-agent variables. The lookup repeats on every invoke.
 */
final class MobileUserAgentProvider extends Lambda implements Function0 {
    final Scope scope;

    MobileUserAgentProvider(final Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Map invoke() {
        return ((RemoteHeadersProvider) scope.b(Reflection.b(RemoteHeadersProvider.class), null, null)).getHeaders(RemoteConfigKey.WV_USER_AGENT_VARIABLES);
    }
}
