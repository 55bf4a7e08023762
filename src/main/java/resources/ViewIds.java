package resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * View ids of the API-key dialog and the API filter screen.
 */
public abstract class ViewIds {

    public static final int apiKeyInput = R.id.api_key_input;
    public static final int fragmentContainer = R.id.fragment_container;
}
