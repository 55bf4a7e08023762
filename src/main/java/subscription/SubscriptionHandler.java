package subscription;

import android.content.Intent;

import java.util.Set;

import intents.IntentHandler;
import setup.SubscriptionSetup;

/**
 * Offers a launch intent to each subscription setup in turn; the first that takes it ends the
 * search.
 */
public final class SubscriptionHandler implements IntentHandler {

    private final Set<SubscriptionSetup> setups;

    public SubscriptionHandler(Set<SubscriptionSetup> setups) {
        this.setups = setups;
    }

    @Override
    public boolean handle(Intent intent) {
        for (SubscriptionSetup setup : setups) {
            if (setup.handle(intent)) {
                return true;
            }
        }
        return false;
    }
}
