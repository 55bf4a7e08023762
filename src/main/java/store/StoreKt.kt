package store

import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.internal.LazyCreateContainerDecorator
import org.orbitmvi.orbit.internal.RealContainer
import org.orbitmvi.orbit.internal.TestContainerDecorator
import transform.TransformScope

fun CoroutineScope.createStore(
    initialState: Any,
    buildSettings: SettingsBuilder.() -> Unit,
    transform: (suspend TransformScope.() -> Unit)?
): Store {
    val builder = SettingsBuilder()
    buildSettings(builder)
    // The settings lambda has finished running before build(), so RealContainer receives the complete
    // settings.
    val settings = builder.build()
    val container = RealContainer(initialState, this, settings)
    // A null transform skips the LazyCreateContainerDecorator wrapper, so TestContainerDecorator receives the container itself.
    return when (transform) {
        null -> TestContainerDecorator(initialState, this, container)
        else -> TestContainerDecorator(
            initialState,
            this,
            // Runs the transform lazily against the container's context
            LazyCreateContainerDecorator(container) { transform(TransformScope(it)) }
        )
    }
}
