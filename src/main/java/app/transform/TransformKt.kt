package app.transform

import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import state.State
import store.StateStore
import store.Store
import transformer.emitTransformed

/**
 * Blocks the calling thread until collecting the store ends; each state goes through
 * emitTransformed with the troubleshoot flag.
 */
fun Store.launchTransformed(
    troubleshoot: Boolean,
    transformer: suspend (state: State) -> Unit
): Job {
    return runBlocking {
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
