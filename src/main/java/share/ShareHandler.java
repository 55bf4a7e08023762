package share;

import android.content.Context;
import android.content.Intent;

/**
 * Interface representing a share platform handler.
 * <p>
 * Each implementation should provide enablement, availability,
 * and logic to create the appropriate share {@link Intent}.
 */
public interface ShareHandler {
    /**
     * Whether this share option is available.
     *
     * @return true if available, false otherwise
     */
    boolean isAvailable();

    /**
     * Whether this share option is enabled.
     *
     * @return true if enabled, false otherwise
     */
    boolean isEnabled();

    /**
     * Creates the {@link Intent} for this share option given a {@link Context}.
     *
     * @param context context used for building the intent
     * @return a configured {@link Intent} for sharing content
     */
    Intent createIntent(Context context);
}
