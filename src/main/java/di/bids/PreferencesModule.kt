package di.bids

import app.cleanup.IsShippingAvailableUseCase
import app.location2.AppRestart
import app.plugin.SolnoVelSwitcher
import app.preferences.FetchTimeReader
import locations.LocationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import preferences.PreferenceManager
import preferences.SharedPreferencesManager

/**
 * The app's settings: the PreferenceManager over the default preferences file (the one the
 * settings screen writes), the search regions chosen in it, and the reader of the last fetch time.
 */
@get:JvmName("getModule")
val preferencesModule = module {
    single<PreferenceManager> {
        SharedPreferencesManager(
            androidContext(),
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(androidContext()),
        )
    }
    factory { LocationProvider(get()) }
    factory { FetchTimeReader(get()) }
    factory { AppRestart(androidContext()) }
    factory { SolnoVelSwitcher(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    factory { IsShippingAvailableUseCase(get()) }
}
