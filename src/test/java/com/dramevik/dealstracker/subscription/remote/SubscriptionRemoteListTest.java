/*
 * The test routes the io and main-thread Rx schedulers to trampoline before the activity is set
 * up, so that work the screen schedules on them runs at once on the test thread. It resets both
 * plugins afterwards. After one main looper idle it reads the list's adapter and the empty-state
 * view directly.
 */
package com.dramevik.dealstracker.subscription.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.repository.AppKoin;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The started app's backed-up subscriptions screen (the subscription list opens it for a signed-in
 * user): with nobody signed in it lists no backups and shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRemoteListTest {

    @Rule
    public final AppKoin app = new AppKoin();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void withNobodySignedInNoBackupIsListed() {
        SubscriptionRemoteListActivity activity = Robolectric.setupActivity(SubscriptionRemoteListActivity.class);
        // Runs the work posted to the main looper during setup, so the adapter and the empty view
        // show their settled state.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.my_remote_subs_list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_remote_subs_no_subs).getVisibility());
    }
}
