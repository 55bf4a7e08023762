package app.subscription.groups

import android.os.Looper
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.DealSubscription
import app.folders.FolderList
import app.folders.FoldersViewModel
import app.usecase2.UseCaseRunner
import com.dramevik.repository.AppKoin
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchRepository

/**
 * Moving subscriptions into a folder (SubscriptionGroupUseCase, run as the subscription list
 * runs it) and the folder list the folder dialogs show (FoldersViewModel, as injection.DealModules
 * makes it), over the app's subscription store.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionGroupsTest {

    @get:Rule
    val app = AppKoin()

    private lateinit var subscriptions: SearchRepository

    @Before
    fun setUp() {
        subscriptions = app.get(SearchRepository::class.java)
    }

    private fun save(name: String, group: String): DealSubscription =
        subscriptions.save(
            DealSubscription.builder().clearId().addCriteria(CustomNameCriteria(name))
                .setSubscriptionGroupName(group).setCountry(Country.GERMANY).build()
        ).blockingGet()

    private fun groupOf(subscription: DealSubscription): String =
        subscriptions.getSubscription(subscription.id).blockingGet()!!.subscriptionGroupName

    private fun folders(): List<String> {
        val viewModel = app.get(FoldersViewModel::class.java)
        val updates = viewModel.state().updates() as StateFlow<FolderList>
        // The names are loaded on the IO dispatcher and handed back on the main looper.
        val deadline = System.currentTimeMillis() + 5000
        while (updates.value.names().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return updates.value.names()
    }

    @Test
    fun movedSubscriptionsAreSavedInTheLowerCasedFolderAndListedOnce() {
        val bike = save("bike", "")
        val car = save("car", "vehicles")
        val lamp = save("lamp", "")

        app.get(UseCaseRunner::class.java).executeCompletable(
            app.get(SubscriptionGroupUseCase::class.java),
            SubscriptionGroupUseCase.GroupInput(listOf(bike.id, lamp.id), "Home Stuff")
        ).blockingAwait()

        assertEquals("home stuff", groupOf(bike))
        assertEquals("home stuff", groupOf(lamp))
        assertEquals("vehicles", groupOf(car))
        // The other fields are kept: the moved subscription is the same search.
        assertEquals(Country.GERMANY, subscriptions.getSubscription(bike.id).blockingGet()!!.serviceLocation)
        // Blank folders are left out; each folder once, sorted.
        assertEquals(listOf("home stuff", "vehicles"), folders())
    }

    @Test
    fun anUnknownIdIsSkipped() {
        val bike = save("bike", "")

        app.get(UseCaseRunner::class.java).executeCompletable(
            app.get(SubscriptionGroupUseCase::class.java),
            SubscriptionGroupUseCase.GroupInput(listOf(99L, bike.id), "garage")
        ).blockingAwait()

        assertEquals("garage", groupOf(bike))
        assertEquals(1L, subscriptions.count(false).blockingGet())
    }
}
