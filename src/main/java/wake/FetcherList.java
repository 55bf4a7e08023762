package wake;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fetcher.Fetcher;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The conditions fetching depends on, combined: fetching is allowed only while every one of them
 * allows it.
 */
public final class FetcherList {

    private final Collection<Fetcher> fetchers;

    public FetcherList(Collection<Fetcher> fetchers) {
        this.fetchers = fetchers;
    }

    /**
     * Emits once every condition has emitted, and again whenever one of them changes. With no
     * conditions, fetching is always allowed.
     */
    public Flowable<Boolean> observeFetchingAllowed() {
        if (fetchers.isEmpty()) {
            return Flowable.just(true);
        }
        List<Flowable<Boolean>> sources = new ArrayList<>(fetchers.size());
        for (Fetcher fetcher : fetchers) {
            sources.add(fetcher.isUpToDate());
        }
        return Flowable.combineLatest(sources, values -> {
            for (Object value : values) {
                if (!(Boolean) value) {
                    return false;
                }
            }
            return true;
        });
    }
}
