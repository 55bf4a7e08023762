/*
 * Shows up to five hints in turn, each a popup under one anchor with the text at the same index in
 * texts. show runs only while the preferences flag is unset. showNext shows the next non-null
 * anchor's popup and records it in current. That popup's dismissal calls showNext again only while
 * it is still current, which is how dismiss stops the chain.
 */
package app.tutorial2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

/**
 * Explains the edit-mode actions of the subscription list (back up, clear results, remove,
 * duplicate, move to folder): one hint under each action in turn, the next one after a tap. Shown
 * once; a view that is not on screen is skipped.
 */
public class SubscriptionActionTutorial implements ShowcaseTutorial {

    private static final String PREFS = "SubscriptionActionTutorial";
    private static final String KEY_SHOWN = "shown";

    private final Activity activity;
    private final View[] anchors;
    private final int[] texts = {
            R.string.tutorial_action_remote, R.string.tutorial_action_clear,
            R.string.tutorial_action_remove, R.string.tutorial_action_clone,
            R.string.tutorial_action_move_to_folder};
    private PopupWindow current;
    private int next;

    public SubscriptionActionTutorial(View remote, View clear, View remove, View clone, View moveToFolder,
                                      Activity activity) {
        this.activity = activity;
        this.anchors = new View[]{remote, clear, remove, clone, moveToFolder};
    }

    @Override
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        // The flag is written before the first hint appears, so a walk-through cut short is not
        // shown again.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply();
        showNext();
    }

    private void showNext() {
        // A null anchor is skipped together with its text, which keeps anchors and texts aligned
        // by index.
        while (next < anchors.length && anchors[next] == null) {
            next++;
        }
        if (next >= anchors.length || activity.isFinishing()) {
            current = null;
            return;
        }
        TextView text = new TextView(activity);
        text.setText(texts[next]);
        // This is 8 dp in pixels; at density 2.0 it is 16.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(0xEE424242);
        text.setTextColor(0xFFFFFFFF);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        text.setOnClickListener(v -> popup.dismiss());
        // A tap on the text or a touch outside dismisses the popup, and either one moves on to the
        // next hint.
        popup.setOnDismissListener(() -> {
            if (current == popup) {
                showNext();
            }
        });
        View anchor = anchors[next++];
        current = popup;
        popup.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        PopupWindow popup = current;
        // Clearing current before dismissing makes the dismiss listener see a popup that is no
        // longer current, so no further hint follows.
        current = null;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
