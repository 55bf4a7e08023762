/*
 * Builds a SubscriptionEvent whose ActionName parameter is the label of the chosen action: Add,
 * Update or Remove.
 */
package analytics;

import events.AnalyticsEvent;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionEvent extends AnalyticsEvent {
    private final SubscriptionAction action;

    public enum SubscriptionAction {
        ADD("Add"),
        UPDATE("Update"),
        REMOVE("Remove");

        private final String label;
        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

        SubscriptionAction(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * @param action {@link SubscriptionAction}: Add, Update, Remove
     */
    public SubscriptionEvent(SubscriptionAction action) {
        super("SubscriptionEvent");
        // This check runs after super because a constructor must call super first, so a null
        // action fails here before getLabel is reached.
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        addParam("ActionName", action.getLabel());
    }
}
