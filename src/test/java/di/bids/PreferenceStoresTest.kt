/*
 * Checks the SharedPreferences-backed stores on a plain Application, where the AppKoin rule starts
 * the app's modules itself. Each test takes its store from the running Koin context, writes
 * through it and reads the result back. The last test links the deal store, the muted links
 * migration and the muted repository.
 */
package di.bids

import android.app.Application
import app.criteria.Country
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.FilterOption
import app.deals2.ListingType
import app.mitera.SellaRoAvailableOption
import app.mitera.SellaRoMutedOption
import app.mute.MutedLinksLocalDataSource
import app.mute.MutedLinksMigration
import app.criteria2.CustomNameCriteria
import com.dramevik.repository.AppKoin
import data.tutorial.repository.TutorialRepository
import filterstore.FilterStore
import locations.LocationProvider
import muting.MutedRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceKey
import preferences.PreferenceManager
import repository.FavouriteRepository
import search.SearchRepository

/**
 * The SharedPreferences stores as the app binds them: settings, the deal list's filters, favourite
 * links and muted links (with their one-time migration from the muted flag of the stored deals).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoresTest {

    /**
     * JUnit needs the rule on the getter, hence the get: target.
     */
    @get:Rule
    val app = AppKoin()

    /**
     * A getter rather than a stored value, because the rule starts Koin only in before, after the
     * test class has been built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun settingsReadTheirDefaultsUntilWrittenAndTellListenersOfChanges() {
        val preferences = koin.get<PreferenceManager>()
        val changed = mutableListOf<PreferenceKey>()
        preferences.addListener { changed.add(it) }

        // Unset keys read their defaults: -1 for the first run date, the update-date sort and a
        // single UNKNOWN location.
        assertEquals(-1L, preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE))
        assertEquals(FilterOption.UPDATE_DATE, preferences.getEnumValue(PreferenceKey.DEFAULT_DEAL_LIST_SORT))
        assertEquals(listOf(Country.UNKNOWN), preferences.getStringList(PreferenceKey.CURRENT_LOCATIONS))

        preferences.putLong(PreferenceKey.FIRST_APP_RUN_DATE, 42L)
        preferences.putEnum(PreferenceKey.DEFAULT_DEAL_LIST_SORT, FilterOption.PRICE)
        // One country is stored as a one-item list, which LocationProvider then reports as the
        // current locations.
        preferences.putSingleEnum(PreferenceKey.CURRENT_LOCATIONS, Country.GERMANY)

        assertEquals(42L, preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE))
        assertEquals(FilterOption.PRICE, preferences.getEnumValue(PreferenceKey.DEFAULT_DEAL_LIST_SORT))
        assertEquals(listOf(Country.GERMANY), koin.get<LocationProvider>().currentLocations)
        // containsAll ignores order and any further keys the listener may have received, such as
        // the sort.
        assertTrue(changed.containsAll(listOf(PreferenceKey.FIRST_APP_RUN_DATE, PreferenceKey.CURRENT_LOCATIONS)))
    }

    @Test
    fun theDealListFilterStoreKeepsTheLastSavedFilters() {
        val store = koin.get<FilterStore>(named("QUALIFIER_DEAL_LIST_FILTER_STORE"))
        val available = SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_AVAILABLE)
        val muted = SellaRoMutedOption(SellaRoMutedOption.MutedType.ONLY_MUTED)

        store.save(listOf(available, muted))
        // Compared as a set, so the stored order of the two filters is not checked.
        assertEquals(setOf(available, muted), store.load().toSet())

        // A second save replaces the saved filters instead of adding to them.
        store.save(listOf(muted))
        assertEquals(listOf(muted), store.load().toList())
    }

    @Test
    fun favouriteLinksAreAddedAndRemoved() {
        val favourites = koin.get<FavouriteRepository>()

        favourites.setFavourite("a", true).blockingAwait()
        favourites.setFavourite("b", true).blockingAwait()
        // Unsetting a removes only a, so b is left.
        favourites.setFavourite("a", false).blockingAwait()
        assertEquals(setOf("b"), favourites.links.blockingGet())

        favourites.removeLinks(setOf("b")).blockingAwait()
        assertTrue((favourites.links.blockingGet() as Set<*>).isEmpty())
    }

    @Test
    fun mutedDealsMoveToTheMutedLinksOnceAndUnmutingClearsBoth() {
        val subscriptions = koin.get<SearchRepository>()
        val deals = koin.get<TutorialRepository>()
        // The deal belongs to a stored subscription and is saved with its muted flag set.
        val id = subscriptions.save(DealSubscription.builder().clearId().addCriteria(CustomNameCriteria("s")).build()).blockingGet().id
        val offer = DealOffer.newBuilder().setSubscriptionId(id).setLink("muted-link").setTitle("t")
            .setListingType(ListingType.AUCTION).setServiceLocation(Country.USA).setMuted(true).build()
        deals.syncTutorials(listOf(offer)).blockingSubscribe()
        val mutedLinks = koin.get<MutedLinksLocalDataSource>()

        // The migration copies the muted deal's link into the muted links store.
        koin.get<MutedLinksMigration>().migrateMutedLinks()
        assertEquals(setOf("muted-link"), mutedLinks.mutedLinks)

        // Unmuting clears both the link and the stored deal's flag, so the only-muted filter then
        // finds nothing.
        koin.get<MutedRepository>().setMuted(offer, false).blockingSubscribe()
        assertTrue(mutedLinks.mutedLinks.isEmpty())
        val stillMuted = deals.updateProgress(id, FilterOption.PRICE, listOf(SellaRoMutedOption(SellaRoMutedOption.MutedType.ONLY_MUTED)))
            .toList().blockingGet() as List<*>
        assertTrue(stillMuted.isEmpty())
    }
}
