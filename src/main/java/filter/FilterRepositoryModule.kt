package filter

import app.checkout.ShippingPreferences
import app.sort.StateStore
import app.subscription.sort.DealSubscriptionSortStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Where sort and shipping choices are stored: the subscription sort order and the shipping
 * preferences.
 */
@get:JvmName("getModule")
val filterRepositoryModule = module {
    factory<StateStore> { DealSubscriptionSortStorage(androidContext(), get()) }
    factory { ShippingPreferences(get()) }
}
