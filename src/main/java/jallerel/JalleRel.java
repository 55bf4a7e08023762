package jallerel;

import java.util.List;

import app.rx.h_2;

/**
 * search takes the whole subscription list in one call, not one subscription.
 */
public interface JalleRel {
    wu.b_2 search(List subscriptions);

    h_2 getNames();
}
