package review

import org.koin.dsl.module

/**
 * In-app rating. The rating dialogs build their conditions themselves and resolve nothing from
 * Koin, so the module has no definitions.
 */
@get:JvmName("getModule")
val reviewModule = module {
}
