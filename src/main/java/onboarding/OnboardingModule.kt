package onboarding

import android.content.Intent
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import app.backup2.ActivityResultHandler
import app.backup2.NoOpResultHandler
import app.flow2.AppFlowController
import app.links.InternalUrlHandler
import app.links.UrlHandler
import app.links.UrlHandlerRouter
import app.webview.conditions.AllConditions
import app.webview.conditions.WebViewCondition
import config.AppConfiguration
import dialogfactory.DialogFactory
import intents.IntentHandler
import network.NetworkChecker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pages.PageLayoutProvider
import subscription.SubscriptionHandlerFactory
import webview.InternalWebViewSetting
import webview.RemoteWebViewSetting

/**
 * First run and routing: the controller that routes the launch intent and notification actions of
 * the activity that passes itself to their screens, the handler of links and shared text handed to
 * the app, the tutorial's pages and the url handler the app opens its own pages with.
 */
@get:JvmName("getModule")
val onboardingModule = module {
    factory { (activity: FragmentActivity) -> AppFlowController(activity, get(), get(), get()) }

    // MainActivity passes itself, its navigation callback and its screen name.
    factory<IntentHandler> { (activity: FragmentActivity, listener: Function1<Intent, Unit>, placeName: String) ->
        SubscriptionHandlerFactory.INSTANCE.createSubscriptionHandler(
            get<AppConfiguration>().createPlugin(), activity, listener, get())
    }
    factory { DialogFactory(get()) }
    factory { PageLayoutProvider() }
    factory { NetworkChecker(androidContext().getSystemService(ConnectivityManager::class.java)) }
    factory<ActivityResultHandler> { NoOpResultHandler() }

    // Urls open outside the app when both conditions hold: the install has no internal web view
    // kept from before the cutoff, and the remote config forces external pages.
    factory<WebViewCondition> { AllConditions(InternalWebViewSetting(get(), get()), RemoteWebViewSetting(get())) }
    factory { UrlHandlerRouter(get(), InternalUrlHandler(androidContext()), get()) }
    factory<UrlHandler> { get<UrlHandlerRouter>().resolveHandler() }
}
