package app.di

import api.mapping.FindingApiItemMapper
import apikey.WorkingApiKeyProvider
import com.google.gson.Gson
import app.finding.FindingApiRequestFactory
import app.search.SearchUseCase
import finding.response.FindingResponseMapper
import normalization.UrlNormalizer
import offers.OffersRepository
import org.koin.dsl.module
import plugin.ebay.RalraRixRepository
import ralrarix.RalraRixDealSource

/**
 * The marketplace API's data side: a subscription's offers (OffersRepository) and the filters a
 * search offers (app.repository.SearchRepository, SearchUseCase), on the Finding API client and
 * the working API key that app.di3.AppModules binds; and the JSON parser that app.di3.AppModules'
 * and app.modules' definitions take.
 */
@get:JvmName("getModule")
val findingApiModule = module {
    single { Gson() }
    factory { UrlNormalizer() }
    factory { FindingResponseMapper() }
    factory { FindingApiRequestFactory(get(), get(), get()) }
    factory { FindingApiItemMapper(get(), get(), get()) }
    factory<OffersRepository> { RalraRixRepository(get(), get(), get(), get(), get<WorkingApiKeyProvider>()) }
    factory<app.repository.SearchRepository> { RalraRixDealSource(get(), get(), get(), get<WorkingApiKeyProvider>()) }
    factory { SearchUseCase(get()) }
}
