package image

import app.image.DealImageUrlResolver
import org.koin.dsl.module

/**
 * Deal images: the resolver of the image address shown for a deal.
 */
@get:JvmName("getModule")
val imageModule = module {
    factory { DealImageUrlResolver(get()) }
}
