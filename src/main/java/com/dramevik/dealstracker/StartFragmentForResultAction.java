/*
 * Starts the intent it was built with for a result on behalf of a given fragment, under request
 * code 33421; MainActivity's navigation listener runs it on the primary navigation fragment, at
 * once or after that fragment attaches.
 */
package com.dramevik.dealstracker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartFragmentForResultAction extends Lambda<Unit> implements Function1<Fragment, Unit> {

    final MainActivity activity;
    final Intent intent;

    StartFragmentForResultAction(MainActivity activity, Intent intent) {
        // Arity 1: the single argument is the fragment.
        super(1);
        this.activity = activity;
        this.intent = intent;
    }

    public final void startFragmentForResult(Fragment fragment) {
        activity.startActivityFromFragment(fragment, intent, 33421);
    }

    @Override
    public Unit invoke(Fragment fragment) {
        startFragmentForResult(fragment);
        return Unit.INSTANCE;
    }
}
