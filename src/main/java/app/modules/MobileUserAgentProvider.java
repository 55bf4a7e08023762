/*
 * Supplies request headers for MobileClientFactory's HeaderInterceptor from the
 * WV_USER_AGENT_VARIABLES remote config key. The captured scope is queried on every invoke, so
 * each call builds a new RemoteHeadersProvider through UserAgentServiceFactory.
 */
package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.prefs.RemoteConfigKey;
import org.koin.core.scope.Scope;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class MobileUserAgentProvider extends Lambda implements Function0 {
    final Scope scope;

    MobileUserAgentProvider(final Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Map invoke() {
        return ((RemoteHeadersProvider) scope.get(Reflection.getOrCreateKotlinClass(RemoteHeadersProvider.class), null, null)).getHeaders(RemoteConfigKey.WV_USER_AGENT_VARIABLES);
    }
}
