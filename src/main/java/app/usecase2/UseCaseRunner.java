package app.usecase2;

import app.mapping2.ItemFlowMapper;
import app.mapping2.ItemMapper;

import app.rx.Completable;
import app.rx.Single;

/**
 * Starts a use case with its input and returns the resulting stream.
 */
public interface UseCaseRunner {

    Completable executeCompletable(ItemMapper useCase, Object input);

    Single executeSingle(ItemFlowMapper useCase, Object input);
}
