package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.prefs.RemoteConfigKey;
import gz.Scope;
import java.util.Map;
import qw.Function0;
import rw.Lambda;
import rw.Reflection;

/**
 * The only provider that reads WV_USER_AGENT_DESKTOP_VARIABLES, constructed by
 * DesktopClientFactory. The lookup repeats on every invoke.
 */
final class DesktopUserAgentProvider extends Lambda implements Function0 {
    final Scope scope;

    DesktopUserAgentProvider(final Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Map invoke() {
        return ((RemoteHeadersProvider) scope.b(Reflection.b(RemoteHeadersProvider.class), null, null)).getHeaders(RemoteConfigKey.WV_USER_AGENT_DESKTOP_VARIABLES);
    }
}
