/*
 * Contract for turning a use case and its argument into a Flow.
 */
package app.usecase;

import app.factory.ValueFactory;

import kotlinx.coroutines.flow.Flow;

public interface UseCaseRunner {
    Flow execute(ValueFactory useCase, Object arg);
}
