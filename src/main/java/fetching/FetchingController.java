package fetching;

import app.fetching.DealFetchingServiceSettings;

/**
 * Runs one fetch of new deals for the subscriptions, for DealFetchingService, which creates it
 * through Koin with its Listener as the parameter and is told through it when the fetch is over.
 */
public interface FetchingController {

    boolean isFetching();

    void startFetching(DealFetchingServiceSettings settings);

    void stopFetching();

    interface Listener {
        void onFinished();
    }
}
