package app.usecase;

import app.factory.ValueFactory;

import ex.c_2;

public interface UseCaseRunner {
    /**
     * Runs useCase with arg, which may be null.
     */
    c_2 execute(ValueFactory useCase, Object arg);
}
