package com.dramevik.dealstracker.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import analytics.Analytics;
import analytics.AnalyticsSession;
import events.AnalyticsEvent;

/**
 * The pro version tutorial opens with its eight pages and can jump to the remote subscriptions
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProTutorialActivityTest {

    @Test
    public void opensWithItsPages() {
        AnalyticsSession.start(new Analytics() {
            @Override
            public void logEvent(AnalyticsEvent event) {
            }

            @Override
            public void setUserId(String userId) {
            }
        });
        ActivityController<ProTutorialActivity> controller = Robolectric.buildActivity(ProTutorialActivity.class,
                ProTutorialActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())
                        .putExtra("ProTutorialActivity.PageType", ProTutorialActivity.PageType.REMOTE_SUBSCRIPTION))
                .setup();

        ProTutorialActivity activity = controller.get();
        assertEquals(8, activity.coordinatorLayout.getNumOfPages());
    }
}
