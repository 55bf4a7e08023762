package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.prefs.RemoteConfigKey;
import gz.Scope;
import java.util.Map;
import qw.Function0;
import rw.Lambda;
import rw.Reflection;

/**
 * Looks up RemoteHeadersProvider on every invoke, not once, and reads WV_USER_AGENT_VARIABLES, the
 * same key as MobileUserAgentProvider.
 */
final class UserAgentVariablesProvider extends Lambda implements Function0 {
    final Scope scope;

    UserAgentVariablesProvider(final Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Map invoke() {
        return ((RemoteHeadersProvider) scope.b(Reflection.b(RemoteHeadersProvider.class), null, null)).getHeaders(RemoteConfigKey.WV_USER_AGENT_VARIABLES);
    }
}
