package tracking

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The analytics SDK, on the application context. */
@get:JvmName("getModule")
val trackingSetupModule: Module = module {
    single { FirebaseAnalytics.getInstance(androidContext()) }
}
