@file:JvmName("DatabaseModule")

package di.bids

import app.repository.GlobalFilterRepositoryFactory
import app.repository.MutedRepositoryFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import settings.SettingsStore

/**
 * The stored files a backup takes besides the Realm files (whose repositories app.di's domain
 * module binds as SettingsStore): the global filter and the muted links.
 */
@get:JvmName("getModule")
val databaseModule = module {
    factory { GlobalFilterRepositoryFactory(androidContext()) } bind SettingsStore::class
    factory { MutedRepositoryFactory(androidContext()) } bind SettingsStore::class
}
