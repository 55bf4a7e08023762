package tracking

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.module.Module
import org.koin.dsl.module

/** The analytics SDK, on the application context that startKoin binds (androidContext). */
@get:JvmName("getModule")
val trackingSetupModule: Module = module {
    single { FirebaseAnalytics.getInstance(get<Context>()) }
}
