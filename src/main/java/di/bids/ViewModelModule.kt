package di.bids

import app.filter2.StatusFilterViewModel
import app.folders.FolderViewModel
import app.ralvibex.RalviBexViewModel
import app.cleanup.DealListUseCase
import app.cleanup.ItemsUseCase
import app.cleanup.LinkCleanupUseCase
import app.synoro.ui.SynoRoFilterViewModel
import app.tags.TagFactory
import app.text.ExcludedWordSplitter
import app.ui.tags.ExcludedWordsViewModel
import app.ui.tags2.TagsViewModel
import di.bids.BidsFilterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * View models of the app's own screens: folders, tags, and the filter screen's bid, status,
 * buying-format and condition filters.
 */
@get:JvmName("getModule")
val viewModelModule = module {
    viewModel { FolderViewModel() }
    viewModel { TagsViewModel(get(), get(), get(), get(), get()) }
    viewModel { ExcludedWordsViewModel(get(), get(), get(), get(), get()) }
    viewModel { RalviBexViewModel() }
    viewModel { StatusFilterViewModel() }
    viewModel { SynoRoFilterViewModel() }
    viewModel { BidsFilterViewModel() }
    // what the global filter's two tag lists (excluded words, excluded sellers) are built from
    factory { TagFactory() }
    factory { ExcludedWordSplitter() }
    factory { ItemsUseCase(get()) }
    factory { LinkCleanupUseCase(get()) }
    factory { DealListUseCase(get()) }
}
