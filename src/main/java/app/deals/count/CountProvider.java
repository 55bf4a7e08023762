package app.deals.count;

import app.rx.s_2;

/**
 * Interface for all cont providers
 */
public interface CountProvider {

    /**
     * Provides the count value.
     */
    s_2 getCount();
}
