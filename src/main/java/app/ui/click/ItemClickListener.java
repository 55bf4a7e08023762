/*
 * Forwards each click to a ClickHandler with the position fixed at construction, so one handler
 * can serve many items and tell them apart.
 */
package app.ui.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    final ClickHandler handler;

    final int position;

    public ItemClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.handler.onItemClick(this.position, view);
    }
}
