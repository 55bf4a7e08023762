package app.di3

import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The plug-in screens' Koin definitions, loaded on top of [com.dramevik.repository.AppKoin]:
 * app.di3.AppModules, di.bids.UseCaseModule, and the view models of app.di3.ViewModelModule through
 * its own factories (ViewModelModule itself waits on the filter view models that are not in the
 * build). No module in the tree binds Gson yet, though AppModules looks it up.
 */
object PluginKoin {
    fun load() {
        loadKoinModules(
            listOf(
                AppModules.getAppModule(),
                di.bids.useCaseModule,
                module {
                    viewModel { StateHandleFactory.instance.invoke(this, it) }
                    viewModel { EmptyViewModelFactory.instance.invoke(this, it) }
                    viewModel { ItemViewModelFactory.instance.invoke(this, it) }
                    single { Gson() }
                },
            )
        )
    }
}
