package fetcher;

import io.reactivex.rxjava3.core.Flowable;

/**
 * One condition that fetching depends on; it emits true while the condition allows fetching.
 */
public interface Fetcher {

    Flowable<Boolean> isUpToDate();
}
