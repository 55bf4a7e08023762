package image

import app.image.DealImageUrlResolver
import app.plugin.ImageUrlProvider
import org.koin.dsl.module

/**
 * Deal images: the resolver of the image address shown for a deal. Neither plug-in (the API nor
 * the website) gives image addresses of its own, so the offer's own image is shown.
 */
@get:JvmName("getModule")
val imageModule = module {
    factory<ImageUrlProvider> { ImageUrlProvider { null } }
    factory { DealImageUrlResolver(get()) }
}
