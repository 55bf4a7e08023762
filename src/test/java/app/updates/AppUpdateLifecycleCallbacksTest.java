/*
 * Gives AppUpdateLifecycleCallbacks a lambda returning a one-item Flowable of true or false. The
 * tests call onActivityCreated on a plain FragmentActivity set up by Robolectric, then idle the
 * main looper so any dialog transaction runs. Results are read from the activity's fragment
 * manager through the dialog's tag.
 */
package app.updates;

import org.junit.Rule;
import com.dramevik.dealstracker.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.update.UpdateRequiredDialog;
import io.reactivex.rxjava3.core.Flowable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateLifecycleCallbacksTest {

    @Rule
    public final StartedActivities activities = new StartedActivities();

    /**
     * This must equal the tag under which the callbacks add UpdateRequiredDialog, because every
     * lookup here depends on it.
     */
    private static final String TAG = "AppUpdateLifecycleChecker.Update_Dialog";

    private FragmentActivity createdActivity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showsTheUpdateDialogOnceOnAFreshStartWhenAnUpdateIsRequired() {
        AppUpdateLifecycleCallbacks callbacks = new AppUpdateLifecycleCallbacks(() -> Flowable.just(true));
        FragmentActivity activity = createdActivity();

        // Two calls with idling after each: the second must not add another dialog, so exactly one
        // fragment remains.
        callbacks.onActivityCreated(activity, null);
        ShadowLooper.idleMainLooper();
        callbacks.onActivityCreated(activity, null);
        ShadowLooper.idleMainLooper();

        assertEquals(UpdateRequiredDialog.class, activity.getSupportFragmentManager().findFragmentByTag(TAG).getClass());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void showsNothingWhenNoUpdateIsRequiredOrTheActivityIsRecreated() {
        FragmentActivity activity = createdActivity();

        new AppUpdateLifecycleCallbacks(() -> Flowable.just(false)).onActivityCreated(activity, null);
        // A non-null saved-state bundle stands for a recreated activity, and even with an update
        // required nothing is shown.
        new AppUpdateLifecycleCallbacks(() -> Flowable.just(true)).onActivityCreated(activity, new Bundle());
        ShadowLooper.idleMainLooper();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
