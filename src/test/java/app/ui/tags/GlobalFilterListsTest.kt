package app.ui.tags

import android.app.Application
import android.os.Looper
import app.mapping2.ItemFlowMapper
import app.mapping2.ItemMapper
import app.tags.Tag
import app.ui.tags2.TagsViewModel
import app.usecase2.UseCaseRunner
import com.dramevik.repository.AppKoin
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import jallerel.DealFetcher
import jallerel.JalleRel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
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
            // From usecase's UseCaseModule, not in the build yet: a runner of the use case.
            module {
                factory<UseCaseRunner> {
                    object : UseCaseRunner {
                        @Suppress("UNCHECKED_CAST")
                        override fun executeCompletable(useCase: ItemMapper<*>, input: Any): Completable =
                            (useCase as ItemMapper<Any>).execute(input)

                        @Suppress("UNCHECKED_CAST")
                        override fun executeSingle(useCase: ItemFlowMapper<*>, input: Any): Single<*> =
                            (useCase as ItemFlowMapper<Any>).execute(input)
                    }
                }
            },
        ))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
        idle()
        assertEquals(listOf("broken"), names(viewModel.tags.value))

        viewModel.query.value = "parts, broken,  repair ,"
        viewModel.addSearchTags()
        idle()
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
        idle()
        assertEquals(listOf("shop1"), names(viewModel.namesLiveData.value))

        viewModel.inputText.value = "shop2,shop1"
        viewModel.addInputWords()
        idle()
        assertEquals(listOf("shop1", "shop2"), names(viewModel.namesLiveData.value))
        assertEquals(setOf("shop1", "shop2"), stored(sellers.getNames()))

        val exported = ArrayList<String>()
        viewModel.saveSignal.observeForever { exported.add(it) }
        viewModel.saveExcludedWords()
        assertEquals(listOf("shop1, shop2"), exported)
    }
}
