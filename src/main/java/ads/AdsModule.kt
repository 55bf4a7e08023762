package ads

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Ads. The banner manager of each ad activity (app.sync.PeriodicSyncWorker) is built by
 * AdManagerFactory from the activity, and bound as AdLifecycleManager in app.di.AppModules, so
 * nothing more is bound here.
 */
val module: Module = module {
}
