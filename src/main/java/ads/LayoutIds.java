/*
 * Holds the layout resource that wraps each page with an ad area.
 */
package ads;

import com.dramevik.dealstracker.ebay.R;

public abstract class LayoutIds {

    public static final int adLayoutId;

    static {
        adLayoutId = R.layout.activity_ads;
    }
}
