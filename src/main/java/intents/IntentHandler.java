package intents;

import android.content.Intent;

/**
 * Acts on the intent that started or restarted a screen, such as a shared or opened link.
 */
public interface IntentHandler {

    /**
     * Returns true when the intent was acted on.
     */
    boolean handle(Intent intent);
}
