package di.bids

import android.content.Context
import app.mute.MutedLinksLocalDataSource
import app.mute.MutedLinksMigration
import favourites.FavouriteLinksStore
import filterdefaults.DefaultFilters
import filterstore.FilterStore
import filterstore.SharedPreferencesFilterStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The stores kept in SharedPreferences files: favourite links, muted links (the file the muted
 * backup source names, "MutedRepository") and their one-time migration, and the deal list's
 * filters.
 */
@get:JvmName("getModule")
val storageModule = module {
    factory { FavouriteLinksStore(androidContext().getSharedPreferences("FavouriteRepository", Context.MODE_PRIVATE)) }
    factory { MutedLinksLocalDataSource(androidContext().getSharedPreferences("MutedRepository", Context.MODE_PRIVATE)) }
    factory {
        MutedLinksMigration(
            get(),
            get(),
            get(),
            androidContext().getSharedPreferences("MutedRepository", Context.MODE_PRIVATE),
        )
    }
    factory<FilterStore>(named("QUALIFIER_DEAL_LIST_FILTER_STORE")) {
        SharedPreferencesFilterStore(androidContext(), "DealListFilterStore", DefaultFilters.INSTANCE.defaults)
    }
}
