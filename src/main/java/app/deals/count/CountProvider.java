package app.deals.count;

import io.reactivex.rxjava3.core.Single;

/**
 * Interface for all cont providers
 */
public interface CountProvider {

    /**
     * Provides the count value.
     */
    Single getCount();
}
