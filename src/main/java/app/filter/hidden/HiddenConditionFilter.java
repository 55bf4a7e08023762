/*
 * Decides whether a condition id is hidden by reading one remote preference string and checking
 * for an exact entry in it. Each isHiddenCondition call fetches and splits the string again, with
 * nothing cached, so a changed remote value applies to the very next call. The check is
 * case-sensitive.
 */
package app.filter.hidden;

import app.prefs.RemotePreferenceManager;
import app.prefs.RemoteConfigKey;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class HiddenConditionFilter {
    public static final HiddenConditionFilter.Companion companion = new HiddenConditionFilter.Companion((DefaultConstructorMarker)null);
    private final RemotePreferenceManager preferences;

    public HiddenConditionFilter(@NotNull RemotePreferenceManager remotePreferenceManager) {
        super();
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        this.preferences = remotePreferenceManager;
    }

    private final String getHiddenString() {
        return this.preferences.getString(RemoteConfigKey.EBAY_API_HIDDEN_CONDITIONS_IDS);
    }

    /**
     * Splitting with ignoreCase false and limit 0 keeps every part, so "a;;b;;c" gives [a, b, c].
     * Parts are not trimmed, so "a ;;b" yields "a ", which does not match "a".
     */
    private final List<String> getHiddenIds() {
        String hiddenString = this.getHiddenString();
        Intrinsics.checkNotNullExpressionValue(hiddenString, "getHiddenString(...)");
        return StringsKt.split(hiddenString, new String[]{";;"}, false, 0);
    }

    public final boolean isHiddenCondition(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        List<String> hiddenIds = this.getHiddenIds();
        return hiddenIds.contains(id);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
