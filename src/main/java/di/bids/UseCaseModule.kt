/*
 * Registers the use cases and their repositories with Koin. Each factory entry builds a new object
 * every time one is injected, while the two single entries keep one repository per container, so
 * every caller reads and writes the same SharedPreferences-backed state. Each get() is resolved by
 * the constructor's parameter type, from this module or another loaded one, so a missing binding
 * fails only when that entry is first resolved.
 */
package di.bids

import apikey.CalveRexRepository
import apikey.SharedPreferencesCalveRexRepository
import alneren.AlneRenRepository
import apikey.test.TestApiKeyUseCase
import app.apikey.ApiKeyHasKeysUseCase
import app.apikey.ApiKeyListUseCase
import app.apikey.ApiKeyLookup
import app.apikey.ApiKeyRemover
import app.apikey.CalveRexCheck
import app.apikey.CalveRexStatusUseCase
import app.calverex.CalveRexUseCase
import app.base.BaseComponent
import app.cleanup.OfferCurrencyUseCase
import app.cleanup.ShippingAddressUseCase
import app.currency.CurrencyConversionManager
import app.deal.usecase.DealsLimitedUseCase
import app.subscription.groups.SubscriptionGroupUseCase
import app.subscription.groups.SubscriptionGroupsLoader
import app.usecase.DefaultUseCaseRunner
import app.usecase2.SubscribeOnUseCaseRunner
import app.usecase2.UseCaseRunner
import web.StringsWebTutorialRepository
import web.WebTutorialRepository
import web.tutorial.usecase.WebTutorialDetailUseCase
import web.tutorial.usecase.WebTutorialListUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.NotificationRepository
import repository.SharedPreferencesNotificationRepository
import testkeys.TestApiKeyRepository

/**
 * The use cases the screens and view models run: deal lists limited to the free plan, shipping
 * address, subscription groups, the eBay API keys and their checks, the web tutorials, and the
 * runners that put use cases on their schedulers.
 */
@get:JvmName("getModule")
val useCaseModule = module {
    factory { DealsLimitedUseCase(get(), get()) }
    factory { ShippingAddressUseCase(get()) }
    // The currency-conversion info screen's clear action (EbayCurrencyConversionInfoActivity).
    factory<BaseComponent> { OfferCurrencyUseCase(get(), CurrencyConversionManager(get(), get(), get())) }
    factory { SubscriptionGroupUseCase(get()) }
    factory { SubscriptionGroupsLoader(get()) }
    factory { ApiKeyHasKeysUseCase(get()) }
    factory { ApiKeyListUseCase(get()) }
    factory { ApiKeyLookup(get()) }
    factory { ApiKeyRemover(get()) }
    factory { CalveRexStatusUseCase(get(), get(), get()) }
    factory { CalveRexCheck(get()) }
    // One shared instance over the preferences file named here. Mode 0 is Context.MODE_PRIVATE, so
    // the file is readable only by this app. Because this is single, every entry that asks for a
    // CalveRexRepository gets the same object.
    single<CalveRexRepository> {
        SharedPreferencesCalveRexRepository(androidContext().getSharedPreferences("SharedPreferencesApiKeyBanRepository", 0))
    }
    // Same pattern for notifications: one repository per container over its own private file.
    single<NotificationRepository> {
        SharedPreferencesNotificationRepository(androidContext().getSharedPreferences("SharedPreferencesNotificationRepository", 0))
    }
    factory { TestApiKeyUseCase(get(), get()) }
    // Binds the TestApiKeyRepository interface, so anything that asks for that type gets an
    // AlneRenRepository.
    factory<TestApiKeyRepository> { AlneRenRepository(get()) }
    factory { CalveRexUseCase(get(), get(), get(), get(), get(), get()) }
    factory { WebTutorialDetailUseCase(get()) }
    factory { WebTutorialListUseCase(get()) }
    factory<WebTutorialRepository> { StringsWebTutorialRepository(get()) }
    // Two runner types share the simple name UseCaseRunner. The app.usecase one is written out in
    // full because the import names the app.usecase2 interface, which the next line binds.
    factory<app.usecase.UseCaseRunner> { DefaultUseCaseRunner() }
    factory<UseCaseRunner> { SubscribeOnUseCaseRunner() }
}
