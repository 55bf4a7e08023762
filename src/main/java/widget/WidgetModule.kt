/*
 * Registers with Koin how the deal screens' view helpers are built. Each is built from the
 * Activity, Fragment and screen-name parameters its caller passes, plus definitions from other
 * modules resolved by type. A factory entry gives a fresh object on every lookup, and a single
 * entry gives one object per Koin container. Entries with destructured parameters expect them in
 * the stated order and types. Remote configuration values read inside a factory are read anew at
 * each lookup, while the single affiliate tracker receives lambdas, so its reads are deferred.
 */
package widget

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import affiliate.CampaignLinkRewriter
import affiliate.RoverLinkRewriter
import app.affiliate2.AffiliateTrackerFactory
import app.browser.DealBrowserStarter
import app.clipboard.ClipboardHelper
import app.deal.item.DealItemActions
import app.ebay2.EbaySitesMap
import app.ebay2.EbaySitesMapAlt
import app.infoitems.SharedPrefsInfoItemStore
import app.items.ActionItem
import app.items.ConfigItemProvider
import app.location.RegionAvailability
import app.location.RemoteRegionAvailability
import app.permission2.PermissionGateway
import app.prefs.RemoteConfigKey
import app.prefs.RemotePreferenceManager
import app.region.GeneralInfoItem
import app.region.InfoAvailabilityItem
import app.region.RegionAvailabilityItem
import app.region.RegionInfoItem
import app.text.TextFormatter
import config.AppConfiguration
import deals.encoding.DealOfferEncoder
import app.cleanup.IsShippingAvailableUseCase
import app.cleanup.ServiceReliabilityUseCase
import app.cleanup.ShippingAddressUseCase
import app.currency.CurrencyConversionManager
import app.launch.LaunchIntentFactory
import app.location.AvailabilityCheck
import app.locator.TimeSource
import app.servicetimeout.ServiceTimeoutInfoItemCreator
import app.servicetimeout.UseCaseActionItem
import app.shipping3.ShippingAddressSettingsItemFactory
import app.shipping3.ShippingAvailabilityChecker
import app.tutorial.NegatedToggleState
import app.tutorial.ProUpgradeInfoItemFactory
import appupdate.AppUpdateInfoFactory
import appupdate.NewAppVersionCheck
import build.BuildConfig
import currencyinfo.CurrencyInfoAvailabilityChecker
import currencyinfo.CurrencyInfoItemFactory
import ebay.incentive.EbayApiIncentiveChecker
import ebay.incentive.EbayApiIncentiveItemFactory
import notification.permission.NotificationPermissionItemProvider
import notification.permission.NotificationPermissionRule
import permissions.PermissionHelper
import presenter.DealsPresenter
import sort.SortPreferences
import app.layout.GridColumnCalculatorFactory
import app.links.ExternalUrlHandler
import app.webview.DeviceInfo
import app.webview.WebViewConfigurator
import androidx.lifecycle.Lifecycle
import app.deal.usecase.DealsFilteredUseCase
import app.deal.usecase.DealsWithFavouritesUseCase
import app.subscription3.SubscriptionParcel
import app.subscribe.SearchPresenter
import deals.lists.DealsDealListViewModel
import deals.lists.FavouritesDealListViewModel
import events.EventReceiverFactory
import fallback.FallbackPluginConfig
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Helpers of the app's own views: the deal grid's column calculator, a deal card's actions, the
 * web view's configuration and device info, and opening links outside the app.
 */
@get:JvmName("getModule")
val widgetModule = module {
    // A new calculator on each lookup, with its two collaborators resolved by type.
    factory { GridColumnCalculatorFactory(get(), get()) }
    // The caller passes its activity, its screen name and the mute and add-subscription callbacks.
    factory { (activity: AppCompatActivity, placeName: String, muteCallback: Function1<Boolean, Unit>,
               intentCallback: Function1<Any?, Unit>) ->
        DealItemActions(activity, get(), get(), get(), getOrNull(), get(), get(), DealOfferEncoder(),
            muteCallback, get(), get(), get(), placeName, intentCallback)
    }
    // One helper for the whole container, built on the application context rather than on an
    // activity.
    single { ClipboardHelper(androidContext()) }
    // Kept as one instance, so every screen that looks up SortPreferences gets the same object.
    single { SortPreferences(get()) }

    // The dashboard's info cards: each availability check with the card it shows.
    factory { (activity: FragmentActivity, fragment: Fragment) ->
        DealsPresenter(listOf(
            Pair<ActionItem, ConfigItemProvider>(InfoAvailabilityItem(get()), GeneralInfoItem(get(), get(), get())),
            Pair<ActionItem, ConfigItemProvider>(RegionAvailabilityItem(get(), get(), get()), RegionInfoItem(get(), get(), get())),
            Pair<ActionItem, ConfigItemProvider>(NotificationPermissionRule(PermissionHelper(activity)), NotificationPermissionItemProvider(PermissionHelper(activity), get())),
            Pair<ActionItem, ConfigItemProvider>(NewAppVersionCheck(get<RemotePreferenceManager>()), AppUpdateInfoFactory(get(), activity)),
            Pair<ActionItem, ConfigItemProvider>(ShippingAvailabilityChecker(IsShippingAvailableUseCase(get<AppConfiguration>()), get<ShippingAddressUseCase>()), ShippingAddressSettingsItemFactory(get(), fragment)),
            Pair<ActionItem, ConfigItemProvider>(UseCaseActionItem(ServiceReliabilityUseCase(get(), get())), ServiceTimeoutInfoItemCreator(get(), activity)),
            Pair<ActionItem, ConfigItemProvider>(CurrencyInfoAvailabilityChecker(CurrencyConversionManager(get(), get(), get()), get<RemotePreferenceManager>()), CurrencyInfoItemFactory(get(), fragment, FallbackPluginConfig())),
            Pair<ActionItem, ConfigItemProvider>(EbayApiIncentiveChecker(get(), get<AvailabilityCheck>(), get<AppConfiguration>().createPlugin()), EbayApiIncentiveItemFactory(activity, get(), get(), get())),
            Pair<ActionItem, ConfigItemProvider>(NegatedToggleState(BuildConfig.PRO_VERSION), ProUpgradeInfoItemFactory(get(), activity, get<LaunchIntentFactory>(), get<TimeSource>()))
        ), SharedPrefsInfoItemStore(androidContext()))
    }
    // The add/edit-search screen's presenter (SubscriptionAddActivity).
    factory { SearchPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The remote config key passed here names the regions where the eBay API is available; each
    // lookup builds a new instance.
    factory<RegionAvailability> { RemoteRegionAvailability(get(), RemoteConfigKey.EBAY_API_AVAILABLE_IN_REGIONS) }

    // Opening a deal: the browser starter with the affiliate link rewriting of the active plugin.
    factory<PermissionGateway> { DealBrowserStarter(get(), get()) }
    // One tracker factory for the container. The plugin, the enable flag and the interval are
    // passed as lambdas, so each is read when AffiliateTrackerFactory invokes it rather than fixed
    // when this single is created.
    single {
        AffiliateTrackerFactory(
            { get<AppConfiguration>().createPlugin() },
            { get<RemotePreferenceManager>().getBoolean(RemoteConfigKey.AFFILIATE_PROGRAM_ENABLED) },
            get(), get(), get(),
            { get<RemotePreferenceManager>().getLong(RemoteConfigKey.AFFILIATE_INTERVAL) },
            get())
    }
    // The plugins' link template (PluginConfig.getTemplateProvider): the affiliate rewriter with
    // the campaign and publisher ids of the remote config; affiliate_link_type 1 asks for the
    // rover redirect, any other value for the campaign parameters on the link itself.
    factory<TextFormatter> {
        // Resolved inside the factory, so the link type and ids are read at each lookup, and a
        // changed remote value shapes the next formatter built.
        val remote = get<RemotePreferenceManager>()
        if (remote.getLong(RemoteConfigKey.AFFILIATE_LINK_TYPE) == 1L) {
            // For example, a link type of 1 yields this rover rewriter, with the publisher id
            // first and the campaign id second; the site map is built only when the rewriter calls
            // the lambda.
            RoverLinkRewriter(remote.getString(RemoteConfigKey.AF_PUB), remote.getString(RemoteConfigKey.AF_CAM)) { EbaySitesMap().domainSites }
        } else {
            // Any other link type, 0 included, yields the campaign rewriter, which takes two site
            // maps, each built only when the rewriter calls its lambda.
            CampaignLinkRewriter(remote.getString(RemoteConfigKey.AF_CAM), { EbaySitesMap().domainSites }, { EbaySitesMapAlt().domainSites })
        }
    }
    // This entry and the next two take the application context from androidContext(), and each
    // lookup gives a new instance.
    factory { WebViewConfigurator(get(), androidContext()) }
    factory { DeviceInfo(androidContext()) }
    factory { ExternalUrlHandler(androidContext()) }

    // DealListFragment's lists: the favourites (no arguments), and one search's deals (its
    // arguments, the activity for the plug-in's settings callback, the fragment for events).
    factory {
        // Needs no parameters. The filter store comes from the definition named
        // QUALIFIER_DEAL_LIST_FILTER_STORE, the same one the search list below resolves.
        FavouritesDealListViewModel(DealsFilteredUseCase(get(), get()), get(), get(), get(), get(), get(), get(), get(),
            get(named("QUALIFIER_DEAL_LIST_FILTER_STORE")))
    }
    // Callers must pass the subscription, the activity and the fragment in this order. A plugin is
    // created anew for each view model to build its settings controller on the activity, and the
    // event receiver is tied to the fragment's lifecycle at the RESUMED state.
    factory { (arguments: SubscriptionParcel.Subscription, activity: FragmentActivity, fragment: Fragment) ->
        DealsDealListViewModel(arguments, DealsWithFavouritesUseCase(get(), get()),
            get<AppConfiguration>().createPlugin().createSettingsController(activity), get(),
            get<EventReceiverFactory>().createLifecycleReceiver(fragment, Lifecycle.State.RESUMED), get(), get(), get(), get(),
            get(), get(), get(named("QUALIFIER_DEAL_LIST_FILTER_STORE")))
    }
}
