package app.transform

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.State
import store.StateStore
import store.Store
import transformer.emitTransformed

/**
 * Starts collecting the store without blocking the caller; the returned Job stops it. Each state
 * goes through emitTransformed with the troubleshoot flag.
 */
fun Store.launchTransformed(
    troubleshoot: Boolean,
    transformer: suspend (state: State) -> Unit
): Job {
    return GlobalScope.launch {
        this@launchTransformed.collect { state ->
            emitTransformed(state, troubleshoot) { transformer(it) }
        }
    }
}

fun <S: State> StateStore<S>.transformFlow(
    troubleshoot: Boolean = true,
    transformer: suspend (TransformState<S>) -> Unit
): Job {
    // Each raw state is wrapped in TransformState before it reaches the transformer.
    return store.launchTransformed(troubleshoot) { transformer(TransformState(it)) }
}

suspend fun <S: State, IA: Action, TA: TransformingAction> updateState(
    state: TransformState<S>,
    reducer: Reducer<S, IA, TA>
) {
    state.dispatcher.dispatch { reducerState -> reducer(ReducedState(reducerState)) }
}
