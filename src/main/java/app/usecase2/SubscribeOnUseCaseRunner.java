/*
 * Runs use cases so that their work is subscribed on RxJava's IO scheduler, returning the
 * resulting Completable or Single for the caller to subscribe to.
 */
package app.usecase2;

import app.mapping2.ItemFlowMapper;
import app.mapping2.ItemMapper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeOnUseCaseRunner implements UseCaseRunner {

    @Override
    public Completable executeCompletable(ItemMapper useCase, Object input) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        // subscribeOn moves the subscription and upstream work onto the IO pool; no observeOn is
        // applied, so results stay on that thread unless the source or the caller switches
        // threads.
        final Completable subscribeOn = useCase.execute(input).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(subscribeOn, "subscribeOn(...)");
        return subscribeOn;
    }

    @Override
    public Single executeSingle(ItemFlowMapper useCase, Object input) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        final Single subscribeOn = useCase.execute(input).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(subscribeOn, "subscribeOn(...)");
        return subscribeOn;
    }
}
