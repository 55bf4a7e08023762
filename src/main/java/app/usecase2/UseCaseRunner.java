/*
 * Abstraction for running a use case that yields a Completable or a Single, letting
 * implementations decide how its execution is scheduled.
 */
package app.usecase2;

import app.mapping2.ItemFlowMapper;
import app.mapping2.ItemMapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface UseCaseRunner {

    Completable executeCompletable(ItemMapper useCase, Object input);

    Single executeSingle(ItemFlowMapper useCase, Object input);
}
