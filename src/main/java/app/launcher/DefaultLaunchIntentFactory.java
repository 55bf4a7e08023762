package app.launcher;

import android.content.Context;
import android.content.Intent;

import com.dramevik.dealstracker.view.ProTutorialActivity;

import app.launch.LaunchIntentFactory;

/**
 * Opens the pro-version tutorial, which leads to the pro app.
 */
public final class DefaultLaunchIntentFactory implements LaunchIntentFactory {

    @Override
    public Intent createLaunchIntent(Context context) {
        return ProTutorialActivity.createIntent(context);
    }
}
