package category

import org.koin.dsl.module

/**
 * eBay category browsing. Its screens resolve their view models from app.di3's ViewModelModule and
 * the category parameter builder from app.modules; nothing else they resolve is left to bind here.
 */
@get:JvmName("getModule")
val categoryModule = module {
}
