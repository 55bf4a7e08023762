package store

import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.internal.a_2
import org.orbitmvi.orbit.internal.b_2
import org.orbitmvi.orbit.internal.d_2
import transform.TransformScope

fun CoroutineScope.createStore(
    initialState: Any,
    buildSettings: SettingsBuilder.() -> Unit,
    transform: (suspend TransformScope.() -> Unit)?
): Store {
    val builder = SettingsBuilder()
    buildSettings(builder)
    // The settings lambda has finished running before build(), so b_2 receives the complete
    // settings.
    val settings = builder.build()
    val container = b_2(initialState, this, settings)
    // A null transform skips the a_2 wrapper, so d_2 receives the container itself.
    return when (transform) {
        null -> d_2(initialState, this, container)
        else -> d_2(
            initialState,
            this,
            // Runs the transform lazily against the container's context
            a_2(container) { transform(TransformScope(it)) }
        )
    }
}
