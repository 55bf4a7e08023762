package resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * Layout ids of the API-key dialog.
 */
public abstract class LayoutIds {

    public static final int apiKeyDialog = R.layout.dialog_api_key;
}
