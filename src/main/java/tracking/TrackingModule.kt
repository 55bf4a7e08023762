package tracking

import analytics.Analytics
import analytics.FirebaseAnalyticsTracker
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Analytics, one for the process, on the Firebase Analytics of TrackingSetupKt. */
val module: Module = module {
    single<Analytics> { FirebaseAnalyticsTracker(get()) }
}
