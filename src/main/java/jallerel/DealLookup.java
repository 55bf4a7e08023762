/*
 * Contract: a Single lookup by text and a Completable by text and long.
 */
package jallerel;

import io.reactivex.rxjava3.core.Single;

public interface DealLookup {
    Single lookupItem(String text);

    io.reactivex.rxjava3.core.Completable findDeals(String text, long value);
}
