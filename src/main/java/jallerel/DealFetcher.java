package jallerel;

import java.util.List;

import app.rx.h_2;

/**
 * fetch takes the whole subscription list in one call, not one subscription.
 */
public interface DealFetcher {
    wu.b_2 fetch(List subscriptions);

    h_2 get();
}
