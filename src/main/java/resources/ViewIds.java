package resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * View ids of the API-key dialog and the API filter screen.
 */
public abstract class ViewIds {

    public static final int apiKeyInput = R.id.api_key_input;
    public static final int fragmentContainer = R.id.fragment_container;

    public static final int titleText = R.id.title_text;
    public static final int iconImage = R.id.icon_image;
    public static final int valueText = R.id.value_text;
}
