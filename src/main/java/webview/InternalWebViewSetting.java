/*
 * A web view condition that reads a stored flag and may set it once at construction. If the
 * current time is below a fixed cutoff when the object is built, the constructor stores
 * HAS_INTERNAL_WV as true. isEnabled reports the inverse of that flag. The class only ever writes
 * true, so once the flag is set this condition stays disabled.
 */
package webview;

import app.locator.TimeSource;
import app.webview.conditions.WebViewCondition;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InternalWebViewSetting implements WebViewCondition {

    public static final Companion Companion = new Companion(null);

    private final PreferenceManager preferenceManager;
    private final TimeSource timeProvider;

    public InternalWebViewSetting(PreferenceManager preferenceManager, TimeSource timeSource) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
        this.preferenceManager = preferenceManager;
        this.timeProvider = timeSource;

        // Runs on every construction before the cutoff; repeated writes of true change nothing.
        if (isBeforeCutoff()) {
            preferenceManager.putBoolean(PreferenceKey.HAS_INTERNAL_WV, true);
        }
    }

    // Cutoff is 2021-01-01 00:00:01 UTC
    private boolean isBeforeCutoff() {
        // The int literal is promoted to long before multiplying, giving 1,609,459,201,000 with no
        // int overflow.
        return timeProvider.getCurrentTime() < 1609459201 * 1000L;
    }

    @Override
    public boolean isEnabled() {
        // A stored true, written by the constructor or elsewhere, disables the condition.
        return !preferenceManager.getBoolean(PreferenceKey.HAS_INTERNAL_WV);
    }

    public final static class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {

        }
    }
}
