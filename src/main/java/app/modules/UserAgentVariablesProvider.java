/*
 * Supplies headers for the WV_USER_AGENT_VARIABLES key to WebClientFactory's HeaderInterceptor.
 * Each invoke resolves a new RemoteHeadersProvider from the captured scope instead of caching one.
 */
package app.modules;

import app.network.headers.RemoteHeadersProvider;
import app.prefs.RemoteConfigKey;
import org.koin.core.scope.Scope;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class UserAgentVariablesProvider extends Lambda implements Function0 {
    final Scope scope;

    UserAgentVariablesProvider(final Scope scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Map invoke() {
        return ((RemoteHeadersProvider) scope.get(Reflection.getOrCreateKotlinClass(RemoteHeadersProvider.class), null, null)).getHeaders(RemoteConfigKey.WV_USER_AGENT_VARIABLES);
    }
}
