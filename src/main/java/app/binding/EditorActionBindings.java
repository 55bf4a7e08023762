/*
 * Binds a text field's editor action to a no-argument callback: setOnEditorAction installs a
 * listener that runs the callback only for the keyboard's Next and Done actions.
 */
package app.binding;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionBindings {

    public static final EditorActionBindings INSTANCE = new EditorActionBindings();

    public static final void setOnEditorAction(final TextView view, final Function0 listener) {

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        view.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(listener, textView, actionId, event));
    }

    private static boolean onEditorAction(Function0 listener, final TextView v, final int actionId, final KeyEvent event) {

        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Returning true marks Next and Done as consumed, so the keyboard's own handling of them
        // does not run; any other action id returns false and keeps the default behaviour.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            listener.invoke();
            return true;
        }
        return false;
    }

    private EditorActionBindings() {}
}
