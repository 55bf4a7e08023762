package ads2

import ads.AdViewCallbacks
import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.MobileAds

class BannerAd(
    private val activity: Activity,
    private val adUnitId: String
) : AdViewCallbacks {
    /**
     * Assigned only by show(), so show() must run before inflate() or attachBanner(), or loadAd
     * will throw on the uninitialized property.
     */
    lateinit var adRequest: AdRequest
    private var useTestAd = false

    init {
        MobileAds.initialize(activity)
    }

    private fun createAdSize(): AdSize {
        val metrics = Resources.getSystem().displayMetrics
        // Converts the screen width to density-independent units, e.g. 1080 px at density 2.75
        // gives 392 after truncation.
        val adWidth = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun onStubInflated(stub: ViewStub?, view: View?) {
        // The cast requires the inflated root to be a ViewGroup; a null or other view throws here.
        attachBanner(view as ViewGroup)
    }

    override fun show() {
        adRequest = AdRequest.Builder().build()
    }

    override fun start() {}

    override fun stop() {}

    override fun onCreate() {}
    override fun onResume() {}
    override fun onPause() {}

    /**
     * The flag selects the ad unit, not visibility: true makes attachBanner use the fixed unit ID
     * below.
     */
    override fun setVisible(isVisible: Boolean) {
        useTestAd = isVisible
    }

    override fun inflate(stub: ViewStub?) {
        stub!!.apply {
            layoutResource = ResourceIds.resId
            // The listener fires inside inflate(), so the banner is attached synchronously during
            // this call.
            setOnInflateListener(::onStubInflated)
            inflate()
        }
    }

    fun attachBanner(container: ViewGroup) {
        val adView: BaseAdView = AdView(activity)
        adView.adUnitId = if (useTestAd) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            adUnitId
        }
        adView.adSize = createAdSize()
        container.addView(adView)
        // Loads into the view already added to the container.
        adView.loadAd(adRequest)
    }

    override fun setEnabled(isEnabled: Boolean) {}

    companion object
}
