/*
 * Builds and shows a small text popup beside a view. Tooltips.INSTANCE hands out a Builder, whose
 * setters record options until build() turns them into a Tooltip; show() then places that popup on
 * screen. The popup's content is a plain TextView styled in code, so there is no layout resource
 * to edit.
 */
package tooltip;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Short hints shown in a popup next to a view.
 */
public final class Tooltips {

    public static final Tooltips INSTANCE = new Tooltips();

    private Tooltips() {
    }

    public Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private boolean dismissible;
        private View anchor;
        private boolean below;
        /**
         * A string resource id that build() passes on and the Tooltip constructor resolves at
         * once, so setText must be called before build.
         */
        private int textRes;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** A dismissible tooltip closes on a touch outside it. */
        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Only records the wish: show() drops the popup below the anchor only when an anchor was
         * also set, and otherwise uses the top of the window.
         */
        public Builder below() {
            this.below = true;
            return this;
        }

        public Builder setText(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(activity, dismissible, anchor, below, textRes);
        }
    }

    public static final class Tooltip {
        private final PopupWindow popup;
        private final View anchor;
        private final boolean below;

        Tooltip(Activity activity, boolean dismissible, View anchor, boolean below, int textRes) {
            TextView text = new TextView(activity);
            text.setText(textRes);
            // Converts 8 dp to pixels for the current screen; for example, density 2.0 gives 16 px
            // on each side, and the cast drops any fraction.
            int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setBackgroundColor(0xEE424242);
            text.setTextColor(0xFFFFFFFF);
            // Built not focusable, so the popup does not take key input or focus away from the
            // activity underneath.
            popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(dismissible);
            this.anchor = anchor;
            this.below = below;
        }

        /**
         * Shows the tooltip under its anchor view, or at the top of the activity's window when
         * there is no anchor (the anchor's menu item may not be on screen).
         */
        public void show(Activity activity) {
            // A missing or finishing activity has no usable window to attach the popup to, so the
            // call returns without showing anything.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (anchor != null && below) {
                popup.showAsDropDown(anchor);
            } else {
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
