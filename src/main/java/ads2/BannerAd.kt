package ads2

import ads.AdViewCallbacks
import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.google.android.gms.ads.MobileAds
import k5.g_2
import k5.h_2
import k5.i_2
import k5.k_2

class BannerAd(
    private val activity: Activity,
    private val adUnitId: String
) : AdViewCallbacks {
    lateinit var adRequest: g_2
    private var useTestAd = false

    init {
        MobileAds.initialize(activity)
    }

    private fun createAdSize(): h_2 {
        val metrics = Resources.getSystem().displayMetrics
        // Converts pixels to dp, truncating: 1080 px at density 2.625 gives 411.
        val adWidth = (metrics.widthPixels / metrics.density).toInt()
        return h_2.a(activity, adWidth)
    }

    private fun onStubInflated(stub: ViewStub?, view: View?) {
        attachBanner(view as ViewGroup)
    }

    override fun show() {
        adRequest = g_2.a_2().g()
    }

    override fun start() {}

    override fun stop() {}

    override fun onCreate() {}
    override fun onResume() {}
    override fun onPause() {}

    override fun setVisible(isVisible: Boolean) {
        // Read only in attachBanner, so it must be set before inflate.
        useTestAd = isVisible
    }

    override fun inflate(stub: ViewStub?) {
        stub!!.apply {
            layoutResource = ResourceIds.resId
            // The listener must be set before inflate() so attachBanner runs on the inflated view,
            // which must be a ViewGroup.
            setOnInflateListener(::onStubInflated)
            inflate()
        }
    }

    fun attachBanner(container: ViewGroup) {
        val adView: k_2 = i_2(activity)
        adView.adUnitId = if (useTestAd) {
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            adUnitId
        }
        adView.adSize = createAdSize()
        container.addView(adView)
        // show() must have run first, or the unset adRequest throws
        // UninitializedPropertyAccessException.
        adView.b(adRequest)
    }

    override fun setEnabled(isEnabled: Boolean) {}

    companion object
}
