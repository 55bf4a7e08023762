package widget

import androidx.appcompat.app.AppCompatActivity
import app.deal.item.DealItemActions
import app.layout.GridColumnCalculatorFactory
import app.links.ExternalUrlHandler
import app.webview.DeviceInfo
import app.webview.WebViewConfigurator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Helpers of the app's own views: the deal grid's column calculator, a deal card's actions, the
 * web view's configuration and device info, and opening links outside the app.
 */
@get:JvmName("getModule")
val widgetModule = module {
    factory { GridColumnCalculatorFactory(get(), get()) }
    // The caller passes its activity, its screen name and the mute and add-subscription callbacks.
    factory { (activity: AppCompatActivity, placeName: String, muteCallback: Function1<Boolean, Unit>,
               intentCallback: Function1<Any?, Unit>) ->
        DealItemActions(activity, get(), get(), get(), get(), get(), get(), get(), muteCallback,
            get(), get(), get(), placeName, intentCallback)
    }
    factory { WebViewConfigurator(get(), androidContext()) }
    factory { DeviceInfo(androidContext()) }
    factory { ExternalUrlHandler(androidContext()) }
}
