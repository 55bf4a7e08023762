/*
 * Exposes as constants the R.layout ids of the API-key dialog and of the image and string filter
 * rows.
 */
package resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * Layout ids of the API-key dialog.
 */
public abstract class LayoutIds {

    public static final int apiKeyDialog = R.layout.dialog_api_key;

    public static final int imageFilterItem = R.layout.image_filter_item;
    public static final int stringFilterItem = R.layout.string_filter_item;
}
