/*
 * Exposes Android platform services to Koin injection, each one fetched from the application
 * context that Koin was started with. Every entry is a factory, so each injection repeats the
 * lookup rather than reusing a single cached instance. androidContext() needs the Android context
 * to be registered at Koin startup before any of these can be resolved.
 */
package app.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object AndroidModules {

    val module: Module = module {
        factory<Resources> { androidContext().resources }

        factory<NotificationManager> {
            androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        factory<ConnectivityManager> {
            androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        factory<PowerManager> {
            androidContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        }

        factory<AlarmManager> {
            androidContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        factory<ContentResolver> { androidContext().contentResolver }

        factory<PackageManager> { androidContext().packageManager }

        factory<ClipboardManager> {
            androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }

        // Built through the compat wrapper rather than a system-service lookup, so it is a
        // separate injectable type alongside the plain NotificationManager above.
        factory<NotificationManagerCompat> {
            NotificationManagerCompat.from(androidContext())
        }
    }


}
