package app.items;

import kotlin.jvm.functions.Function0;

/**
 * Tells whether an info item is to be offered now. refresh re-checks the state the item rests
 * on, and the listener set through setListener is run by items whose state changes on its own,
 * so the shown list can be rebuilt. Items without either need use the DefaultImpls helpers.
 */
public interface ActionItem {

    boolean isAvailable();

    void refresh();

    void setListener(Function0 action);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** An item whose state is read fresh in isAvailable has nothing to re-check. */
        public static void refresh(ActionItem item) {
        }

        /** An item whose state never changes by itself never runs the listener. */
        public static void setListener(ActionItem item, Function0 action) {
        }
    }
}
