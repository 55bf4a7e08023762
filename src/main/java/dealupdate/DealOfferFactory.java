/*
 * Declares a source of deal offer updates, delivered as an RxJava Flowable.
 */
package dealupdate;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface DealOfferFactory {
    Flowable observeUpdates(Long l, List list);
}
