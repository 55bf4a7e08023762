/*
 * Works out the WebView user agent. A template string from remote config is filled with device
 * values, and when that result is blank the platform default is used with a configured phrase
 * removed. Preferences and device info come from the Koin root scope and are resolved lazily on
 * first use, so Koin must be started before the first call.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebSettings;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.template.TemplateResolver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

public final class UserAgentResolver implements KoinComponent {
    public static final UserAgentResolver INSTANCE = new UserAgentResolver();

    /**
     * Both lazies are assigned in the static block below; each resolves its dependency once and
     * then reuses it.
     */
    private static final Lazy preferencesLazy;

    private static final Lazy deviceInfoLazy;

    private UserAgentResolver() {
    }

    private final String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    private final RemotePreferenceManager getPreferences() {
        return (RemotePreferenceManager) preferencesLazy.getValue();
    }

    // Default user agent with the configured phrase removed, unless that phrase is blank.
    private final String getReplacedDefaultUserAgent(Context context) {
        String defaultUserAgent;
        // Example: phrase "X" turns the default "A X B X" into "A  B ", because every match is
        // removed, case-sensitively.
        String phraseToDelete = getUserAgentPhraseToDelete();
        String str = null;
        if (!StringsKt.isBlank(phraseToDelete)) {
            str = phraseToDelete;
        }
        // A blank phrase leaves str null, so the default is returned unchanged.
        if (str != null) {
            defaultUserAgent = StringsKt.replace(
                    getDefaultUserAgent(context),
                    getUserAgentPhraseToDelete(),
                    "",
                    false
            );
        } else {
            defaultUserAgent = null;
        }
        if (defaultUserAgent == null) {
            defaultUserAgent = getDefaultUserAgent(context);
        }
        return defaultUserAgent;
    }

    private final String getUserAgentPhraseToDelete() {
        return getPreferences().getString(RemoteConfigKey.WV_USER_AGENT_PHRASE_TO_DELETE);
    }

    private final String replaceVariables(RemoteConfigKey key) {
        // A fresh TemplateResolver is made per call, and the build-info map it gets holds provider
        // functions keyed by name.
        return new TemplateResolver().substitute(
                getPreferences().getString(key),
                getDeviceInfo().getBuildInfo()
        );
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private final DeviceInfo getDeviceInfo() {
        return (DeviceInfo) deviceInfoLazy.getValue();
    }

    public final String getUserAgent(Context context, RemoteConfigKey remoteConfigKey) {
        String replaceVariables;
        replaceVariables = replaceVariables(remoteConfigKey);
        // A blank result counts as unset and sends the call to the default user agent.
        if (StringsKt.isBlank(replaceVariables)) {
            replaceVariables = null;
        }
        return replaceVariables == null ? getReplacedDefaultUserAgent(
                context
        ) : replaceVariables;
    }

    static {
        // INSTANCE is assigned before this block runs, and the lazies read it only when first
        // evaluated, so it is set by then.
        KoinPlatformTools platformTools = KoinPlatformTools.INSTANCE;
        preferencesLazy = LazyKt.lazy(platformTools.defaultLazyMode(), new Function0() {
            @Override
            public final RemotePreferenceManager invoke() {
                KoinComponent koin = INSTANCE;
                // Looks up RemotePreferenceManager in the root scope with no qualifier and no
                // parameters.
                return (RemotePreferenceManager) koin.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), (Qualifier) null, (Function0) null);
            }
        });
        deviceInfoLazy = LazyKt.lazy(platformTools.defaultLazyMode(), new Function0() {
            @Override
            public final DeviceInfo invoke() {
                KoinComponent koin = INSTANCE;
                return (DeviceInfo) koin.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), (Qualifier) null, (Function0) null);
            }
        });
    }
}
