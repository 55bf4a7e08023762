package app.di3

import org.koin.core.context.loadKoinModules

/**
 * The plug-in screens' Koin definitions, loaded on top of [com.dramevik.repository.AppKoin] as
 * di.AppModules and the app's start list give them: app.di3.AppModules, app.di3.ViewModelModule,
 * di.bids.UseCaseModule and app.di.FindingApiModule.
 */
object PluginKoin {
    fun load() {
        loadKoinModules(
            listOf(
                AppModules.getAppModule(),
                ViewModelModule.getModule(),
                di.bids.useCaseModule,
                app.di.findingApiModule,
            )
        )
    }
}
