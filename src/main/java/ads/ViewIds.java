/*
 * Holds the view ids for the AdMob stub and for the container that receives the page content.
 */
package ads;

import com.dramevik.dealstracker.ebay.R;

public abstract class ViewIds {

    public static final int adStubId;

    public static final int adContainerId;

    static {
        adStubId = R.id.admob_container_stub;
        adContainerId = R.id.activity_container;
    }
}
