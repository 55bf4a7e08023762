package app.launch;

import android.content.Context;
import android.content.Intent;

/**
 * The intent that the app's "launch" action opens; null when there is nothing to open.
 */
public interface LaunchIntentFactory {

    Intent createLaunchIntent(Context context);
}
