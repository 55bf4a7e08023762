package app.usecase;

import app.factory.ValueFactory;
import bx.a1_2;

import ex.c_2;
import ex.e_2;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultUseCaseRunner implements UseCaseRunner {
    @Override // app.usecase.UseCaseRunner
    public c_2 execute(ValueFactory useCase, Object arg) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        return e_2.k(useCase.create(arg), a1_2.b());
    }
}
