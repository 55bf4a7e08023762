/*
 * Routes an incoming Intent to one in-app action chosen by its "appView" extra. handleIntent
 * parses the extra, maps it through AppViewResolver, and logs the resolved view and the optional
 * "extraData" through trackAppView. It then opens a dialog, opens a URL or starts a launch Intent,
 * and finishes the hosting activity for some of these actions. The returned boolean tells the
 * caller whether the intent was consumed.
 */
package app.flow2;

import app.launch.LaunchIntentFactory;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.BatteryOptimizationDialogFragment;

import app.links.UrlHandler;

import deals.ui.DialogLauncher;

import deals.ui.RateDialogs;

import analytics.Analytics;

import events.AnalyticsEvent;

import views.AppViewResolver;

public class AppFlowController {

    private final FragmentActivity activity;
    private final LaunchIntentFactory launchIntentFactory;
    /**
     * Opens the URL carried in the intent's "extraData" extra when the resolved view is 4.
     */
    private final UrlHandler extraDataHandler;

    private final Analytics analytics;

    public AppFlowController(FragmentActivity activity,
                             LaunchIntentFactory launchIntentFactory,
                             UrlHandler extraDataHandler,
                             Analytics analytics) {
        this.activity = activity;
        this.launchIntentFactory = launchIntentFactory;
        this.extraDataHandler = extraDataHandler;
        this.analytics = analytics;
    }

    /**
     * Logs one event named after this class, carrying the resolved view number and, only when it
     * is present, the extra data.
     */
    private void trackAppView(int appView, String extraData) {
        AnalyticsEvent event = new AnalyticsEvent(AppFlowController.class.getSimpleName())
                .addParam("AppView", String.valueOf(appView));
        if (extraData != null) {
            event.addParam("extraData", extraData);
        }

        analytics.logEvent(event);
    }

    /**
     * Returns true only when "appView" exists, parses as an int and resolves to 0 through 5. For
     * example, "abc" fails to parse and returns false with nothing logged.
     */
    public boolean handleIntent(Intent intent) {
        if (intent.hasExtra("appView")) {
            int appView;
            try {
                appView = Integer.parseInt(intent.getStringExtra("appView"));
            } catch (NumberFormatException e) {
                return false;
            }

            // map the raw extra value to the view index handled below
            int intAppView = AppViewResolver.resolve(appView);
            String extraData = intent.getStringExtra("extraData");
            // Tracking runs before the switch, so a value that resolves outside 0 to 5 is still
            // logged even though the method then returns false.
            trackAppView(intAppView, extraData);

            switch (intAppView) {
                case 0:
                    DialogLauncher.launchAddDeal(activity, AppFlowController.class.getSimpleName());
                    activity.finish();
                    break;

                case 1:
                    DialogLauncher.launchAddLink(activity, AppFlowController.class.getSimpleName());
                    activity.finish();
                    break;

                case 2:
                    // The tag lookup keeps a second battery dialog from being stacked when another
                    // intent arrives while one is already showing.
                    if (activity.getSupportFragmentManager().findFragmentByTag("DashboardActivity.BatteryOptimizationDialogFragment") == null) {
                        BatteryOptimizationDialogFragment.newInstance(AppFlowController.class.getSimpleName())
                                .show(activity.getSupportFragmentManager(), "DashboardActivity.BatteryOptimizationDialogFragment");
                    }
                    break;

                case 3:
                    RateDialogs.createRateDialog(activity, AppFlowController.class.getSimpleName())
                            .show();
                    break;

                case 4:
                    extraDataHandler.openUrl(extraData);
                    activity.finish();
                    break;

                case 5:
                    Intent launchIntent = launchIntentFactory.createLaunchIntent(activity);
                    // A null launch Intent starts nothing, yet this case still returns true.
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent);
                    }
                    break;

                default:
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
