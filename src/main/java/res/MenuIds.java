package res;

import com.dramevik.dealstracker.ebay.R;

/**
 * Menu ids of the plug-in's category picker.
 */
public abstract class MenuIds {

    public static final int categoryMenu = R.menu.menu_category;
}
