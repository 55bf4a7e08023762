/*
 * Keeps at most one snackbar on screen. show replaces any current snackbar, wires an optional
 * runnable to the action button and another optional runnable to every other way of closing, and
 * dismissIfShown closes it on request.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarManager {
    private Snackbar snackbar;

    private static final void runAction(Runnable runnable, View view) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final boolean dismissIfShown() {
        Snackbar snackbar = this.snackbar;
        // Returns true only when a snackbar was actually visible and has been asked to close.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            return true;
        }
        return false;
    }

    /**
     * i is the message string resource and i2 the action label resource; the duration argument 0
     * is Snackbar.LENGTH_LONG.
     */
    public final void show(View view, int i, int i2, Runnable runnable, Runnable runnable2) {
        Intrinsics.checkNotNullParameter(view, "view");
        Snackbar snackbar = this.snackbar;
        // The old snackbar is dismissed rather than left showing. That dismissal is not an action
        // event, so if it was still open its own dismiss runnable runs.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        BaseTransientBottomBar.BaseCallback<Snackbar> dismissCallback = new SnackbarManager.DismissCallback(runnable);
        Snackbar newSnackbar = Snackbar.make(view, i, 0);
        newSnackbar.setAction(i2, (View.OnClickListener) (view2 -> {
            SnackbarManager.runAction(runnable2, view2);
        }));
        newSnackbar.addCallback(dismissCallback);
        newSnackbar.show();
        this.snackbar = newSnackbar;
    }

    private static final class DismissCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
        final Runnable onDismiss;

        DismissCallback(Runnable runnable) {
            this.onDismiss = runnable;
        }

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            // 1: dismissed through the action button
            if (event != 1) {
                Runnable runnable = onDismiss;
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }
}
