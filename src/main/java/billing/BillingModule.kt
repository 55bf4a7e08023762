package billing

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Billing. The app sells no in-app products: the pro version is a separate build
 * (build.BuildConfig.PRO_VERSION, false here), so no billing client is bound and nothing is paid.
 */
val module: Module = module {
}
