package remoteconfig

import app.prefs.FirebaseRemotePreferenceManager
import app.prefs.RemotePreferenceManager
import org.koin.core.module.Module
import org.koin.dsl.module

/** Remote Config for the whole process: one manager, so its sync listeners are shared. */
val module: Module = module {
    single<RemotePreferenceManager> { FirebaseRemotePreferenceManager() }
}
