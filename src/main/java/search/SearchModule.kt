package search

import app.constants.CurrencyFormatter
import app.constants.LocaleResolver
import app.finding.ConditionMapper
import app.finding.LocationCodeMapper
import app.garmevio.CalveRexChecker
import app.locations.GlobalIdLocationMapper
import app.locations.LocationTypeMapper
import app.messages.ItemLocationLabels
import app.notifications3.EbayApiLimitNotifier
import app.template.TemplateResolver
import app.workingkey.WorkingApiKeyUseCase
import ebay.dealoffers.DealOffersLoader
import ebay.settings.SolnoVelFeature
import solnovel.SolnoVelExtraConverter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Searching eBay for deals: loading deal offers, converting their extras, the condition, location
 * and currency mappers and labels, the API limit notifier and the API-key check the searches rest
 * on.
 */
@get:JvmName("getModule")
val searchModule = module {
    factory { DealOffersLoader(get(), get(), get()) }
    factory { SolnoVelExtraConverter(get()) }
    factory { SolnoVelFeature(get(), get()) }
    factory { WorkingApiKeyUseCase(get()) }
    factory { ConditionMapper() }
    factory { LocationCodeMapper() }
    factory<LocationTypeMapper> { GlobalIdLocationMapper(get()) }
    factory { ItemLocationLabels(get()) }
    factory { EbayApiLimitNotifier(androidContext(), get(), get(), get()) }
    factory { CalveRexChecker(get(), get()) }
    factory { CurrencyFormatter() }
    factory { LocaleResolver() }
    factory { TemplateResolver() }
}
