package billing

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Purchases. No code in the app reads a purchase: the pro state is build.BuildConfig.PRO_VERSION
 * (false), which DealsTrackerApp hands to AppConfig, so nothing is bound here.
 */
@get:JvmName("getModule")
val purchaseModule: Module = module {
}
