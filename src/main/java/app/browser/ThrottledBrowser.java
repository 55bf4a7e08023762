/*
 * Turns decoration on in a wrapped LinkDecoratingBrowser at most once per interval, using a
 * timestamp kept in preferences under the given key. The decision is made on the first canOpen
 * after construction or after each launch, and later canOpen calls reuse it until a link is
 * opened. When the interval has passed, the current time is stored, so only one opening per
 * interval gets decorated links.
 */
package app.browser;

import app.locator.TimeSource;

import kotlin.jvm.internal.Intrinsics;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class ThrottledBrowser extends BrowserLauncher {

    private final LinkDecoratingBrowser browser;

    private final long minInterval;

    private final PreferenceManager preferenceManager;

    private final PreferenceKey preferenceKey;

    private final TimeSource timeSource;

    /**
     * True when the next canOpen must decide decoration again; set at construction and on each
     * launch.
     */
    private boolean needsCheck;

    public ThrottledBrowser(LinkDecoratingBrowser linkDecoratingBrowser, long minInterval, PreferenceManager preferenceManager, PreferenceKey preferenceKey, TimeSource timeSource) {
        Intrinsics.checkNotNullParameter(linkDecoratingBrowser, "dealBrowser");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(preferenceKey, "prefType");
        Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
        this.browser = linkDecoratingBrowser;
        this.minInterval = minInterval;
        this.preferenceManager = preferenceManager;
        this.preferenceKey = preferenceKey;
        this.timeSource = timeSource;
        this.needsCheck = true;
    }

    // Enables link decoration at most once per interval and remembers when it was last enabled
    private final void updateDecoration() {
        // The guard matters: a second check before launching would see the time just stored, find
        // the interval not elapsed and switch decoration back off.
        if (this.needsCheck) {
            long currentTime = this.timeSource.getCurrentTime();
            boolean shouldDecorate = hasIntervalElapsed(currentTime);
            if (shouldDecorate) {
                this.preferenceManager.putLong(this.preferenceKey, currentTime);
            }
            this.browser.setDecorationEnabled(shouldDecorate);
            this.needsCheck = false;
        }
    }

    private final boolean hasIntervalElapsed(long time) {
        Number lastTime = this.preferenceManager.getLong(this.preferenceKey);
        Intrinsics.checkNotNullExpressionValue(lastTime, "getLong(...)");
        // Strictly greater: with interval 1000 and stored 5000, time 6000 gives false and 6001
        // gives true.
        return time - lastTime.longValue() > this.minInterval;
    }

    @Override // app.browser.BrowserLauncher
    public boolean canOpen(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        updateDecoration();
        return this.browser.canOpen(link);
    }

    @Override // app.browser.BrowserLauncher
    protected void launch(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Re-armed before opening so the next canOpen decides decoration anew.
        this.needsCheck = true;
        this.browser.openLink(link);
    }
}
