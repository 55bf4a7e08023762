/*
 * Combines several conditions into one that is enabled only when every part is enabled.
 */
package app.webview.conditions;

import kotlin.jvm.internal.Intrinsics;

public final class AllConditions implements WebViewCondition {
    private final WebViewCondition[] conditions;

    public AllConditions(WebViewCondition... externalWebViewConditions) {
        Intrinsics.checkNotNullParameter(externalWebViewConditions, "externalWebViewConditions");
        this.conditions = externalWebViewConditions;
        // At least one condition is required; an empty call throws IllegalStateException after the
        // field is set.
        if (!(!(externalWebViewConditions.length == 0))) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = false;

        // Stops at the first disabled part, so for [on, off, on] the third part is never queried
        // and false is returned.
        for (WebViewCondition condition : this.conditions) {
            if (!condition.isEnabled()) {
                return enabled;
            }
        }

        enabled = true;
        return enabled;

    }
}
