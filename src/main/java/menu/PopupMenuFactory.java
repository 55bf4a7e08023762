/*
 * Creates an Android PopupMenu anchored to a view and inflated from a menu resource. Its item
 * clicks dispatch through a map from item id to action. The menu is returned unshown, so the
 * caller must call show().
 */
package menu;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class PopupMenuFactory {
    // Runs the action registered for the clicked item id; throws if none is registered.
    private static final boolean handleItemClick(Map<Integer, ? extends Function0> actionsMap, MenuItem item) {
        Intrinsics.checkNotNullParameter(actionsMap, "$actionsMap");
        MapsKt.getValue(actionsMap, item.getItemId()).invoke();
        // Returning true tells PopupMenu the click was handled.
        return true;
    }

    public final PopupMenu createPopupMenu(int menuResId, View view, Map<Integer, ? extends Function0> actionsMap) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(actionsMap, "actionsMap");
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        // Actions are looked up in the passed map at click time.
        popupMenu.setOnMenuItemClickListener(item -> handleItemClick(actionsMap, item));
        popupMenu.inflate(menuResId);
        return popupMenu;
    }
}
