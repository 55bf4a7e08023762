package seller

import app.cleanup.SellerNamesUseCase
import org.koin.dsl.module

/**
 * Seller names: the use case behind the seller filter.
 */
@get:JvmName("getModule")
val sellerModule = module {
    factory { SellerNamesUseCase(get()) }
}
