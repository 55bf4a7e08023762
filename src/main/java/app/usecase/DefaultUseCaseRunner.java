/*
 * Runs a use case by asking the ValueFactory to create a Flow for the argument and moving its
 * upstream work onto the IO dispatcher with flowOn.
 */
package app.usecase;

import app.factory.ValueFactory;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultUseCaseRunner implements UseCaseRunner {
    @Override // app.usecase.UseCaseRunner
    public Flow execute(ValueFactory useCase, Object arg) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        // create must return a Flow, or the cast throws ClassCastException.
        return FlowKt.flowOn((Flow) useCase.create(arg), Dispatchers.getIO());
    }
}
