package di.bids

import deals.pricing.ChangedFieldsChecker
import deals.pricing.DealOfferHashCalculator
import deals.pricing.DealOfferHasher
import org.koin.dsl.module

/**
 * What the deal repository (RealmDealOfferRepository, bound with the other Realm repositories in
 * app.di's domain module) works with: the offer hash that tells whether an offer was already
 * notified, and the check of its changed fields.
 */
@get:JvmName("getModule")
val repositoryModule = module {
    factory { DealOfferHashCalculator() }
    factory { DealOfferHasher(get()) }
    factory { ChangedFieldsChecker() }
}
