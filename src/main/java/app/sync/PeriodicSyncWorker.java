package app.sync;

import android.app.Activity;

import ads.AdLifecycleManager;
import ads.AdType;
import ads2.BannerAd;

import com.dramevik.dealstracker.ebay.R;

/**
 * The ad manager of an AdActivity (AdManagerFactory builds it from the activity): an adaptive
 * AdMob banner, registered for AdType.ADMOB with the app's banner ad unit.
 */
public final class PeriodicSyncWorker extends AdLifecycleManager {

    public PeriodicSyncWorker(Activity activity) {
        super(activity);
    }

    @Override
    protected void start() {
        register(AdType.ADMOB, new BannerAd(activity, activity.getString(R.string.admob_banner_ad_unit_id)));
    }
}
