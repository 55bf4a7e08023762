package subscriptions

import android.app.Activity
import android.content.Intent
import com.google.firebase.database.FirebaseDatabase
import config.AppConfiguration
import navigation.Navigator
import org.koin.dsl.module
import scanner.QrScanner
import subscriptionapi.SubscriptionApi
import subscriptions2.SubscriptionRepository

/**
 * What the subscription list screen looks up besides the repositories: the signed-in user's
 * backed-up subscriptions, the QR scanner and the navigator that opens a scanned search link.
 */
@get:JvmName("getModule")
val subscriptionsModule = module {
    factory<SubscriptionApi> { SubscriptionRepository(get(), FirebaseDatabase.getInstance()) }
    factory { QrScanner() }
    // SubscriptionListFragment passes its activity, its launcher and its screen name.
    factory { (activity: Activity, launcher: Function1<Intent, Unit>, placeName: String) ->
        Navigator(activity, launcher, placeName, get<AppConfiguration>().createPlugin(), get())
    }
}
