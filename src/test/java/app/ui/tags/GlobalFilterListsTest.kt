package app.ui.tags

import android.app.Application
import android.os.Looper
import app.tags.Tag
import app.ui.tags2.TagsViewModel
import com.dramevik.repository.AppKoin
import jallerel.DealFetcher
import jallerel.JalleRel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The global filter's two lists as di.bids.ViewModelModule builds them on the app's stores: the
 * words (TagsViewModel) and the sellers (ExcludedWordsViewModel) load what is stored, store what
 * is added, and export the stored list as one text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalFilterListsTest {

    @get:Rule
    val koin = AppKoin()

    @Before
    fun setUp() {
        GlobalContext.get().loadModules(listOf(
            di.bids.viewModelModule,
            di.bids.useCaseModule,
        ))
    }

    /** The lists load and store on a background thread and show on the main one. */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun stored(items: io.reactivex.rxjava3.core.Flowable<*>) =
        (items.toList().blockingGet() as List<String>).toSet()

    @Suppress("UNCHECKED_CAST")
    private fun names(value: Any?) = (value as List<Tag>).map { it.name }

    @Test
    fun theWordsLoadFromTheStoreNewOnesAreStoredAndTheExportJoinsThem() {
        val words = koin.get(DealFetcher::class.java)
        words.fetch(listOf("broken")).blockingAwait()
        val viewModel = GlobalContext.get().get<TagsViewModel>()
        // The screen observes the saves.
        viewModel.mergedTags.observeForever { }
        viewModel.tags.observeForever { }
        idleUntil { viewModel.tags.value != null }
        assertEquals(listOf("broken"), names(viewModel.tags.value))

        viewModel.query.value = "parts, broken,  repair ,"
        viewModel.addSearchTags()
        idleUntil { stored(words.get()).size == 3 }
        assertEquals(listOf("broken", "parts", "repair"), names(viewModel.tags.value))
        assertEquals(null, viewModel.query.value)
        assertEquals(setOf("broken", "parts", "repair"), stored(words.get()))

        val exported = ArrayList<Any?>()
        viewModel.events.observeForever { exported.add(it) }
        viewModel.saveTags()
        assertEquals(listOf("broken, parts, repair"), exported)
    }

    @Test
    fun theSellersLoadFromTheStoreNewOnesAreStoredAndTheExportJoinsThem() {
        val sellers = koin.get(JalleRel::class.java)
        sellers.search(listOf("shop1")).blockingAwait()
        val viewModel = GlobalContext.get().get<ExcludedWordsViewModel>()
        viewModel.suggestions.observeForever { }
        viewModel.namesLiveData.observeForever { }
        idleUntil { viewModel.namesLiveData.value != null }
        assertEquals(listOf("shop1"), names(viewModel.namesLiveData.value))

        viewModel.inputText.value = "shop2,shop1"
        viewModel.addInputWords()
        idleUntil { stored(sellers.getNames()).size == 2 }
        assertEquals(listOf("shop1", "shop2"), names(viewModel.namesLiveData.value))
        assertEquals(setOf("shop1", "shop2"), stored(sellers.getNames()))

        val exported = ArrayList<String>()
        viewModel.saveSignal.observeForever { exported.add(it) }
        viewModel.saveExcludedWords()
        assertEquals(listOf("shop1, shop2"), exported)
    }
}
