/*
 * Maps a boolean to view visibility; false uses GONE, so a hidden view also gives up its layout
 * space.
 */
package app.binding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityBindings {

    public static final VisibilityBindings INSTANCE = new VisibilityBindings();

    public static final void setVisible(final View view, boolean visible) {

        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private VisibilityBindings() {}
}
