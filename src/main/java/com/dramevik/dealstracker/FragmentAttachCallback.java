/*
 * One-shot attach listener: on each fragment attach it asks MainActivity for the primary
 * navigation fragment and, as soon as one exists, unregisters itself and passes that fragment to
 * the stored callback; until then it stays registered and waits for the next attach.
 */
package com.dramevik.dealstracker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentAttachCallback extends FragmentManager.FragmentLifecycleCallbacks {

    final MainActivity activity;
    final Function1<Fragment, Unit> callback;

    FragmentAttachCallback(MainActivity activity, Function1<Fragment, Unit> callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
        super.onFragmentAttached(fragmentManager, fragment, context);
        Fragment navFragment = MainActivity.getNavHostFragment(activity);
        if (navFragment != null) {
            // Unregistering before invoking keeps later attaches from running the callback a
            // second time.
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            callback.invoke(navFragment);
        }
    }
}
