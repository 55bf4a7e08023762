package app.location2;

import android.content.Context;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

/**
 * Restarts the app's process, into its launcher screen or into the given screen.
 */
public final class AppRestart {

    private final Context context;

    public AppRestart(Context context) {
        this.context = context.getApplicationContext();
    }

    public void restart() {
        ProcessPhoenix.triggerRebirth(context);
    }

    public void restart(Intent intent) {
        ProcessPhoenix.triggerRebirth(context, intent);
    }
}
