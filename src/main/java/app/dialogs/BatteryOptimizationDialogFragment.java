/*
 * Autostart dialog that adds analytics around the base fragment's behaviour. newInstance stores
 * the place that opened the dialog in the arguments; onCreate logs one show event with that place,
 * and each performed check logs its label before the base class runs it.
 */
package app.dialogs;

import android.os.Bundle;

import analytics.AnalyticsSession;
import app.autostart.AutostartCheck;
import autostartdialog.AutostartDialogFragment;
import events.AnalyticsEvent;

public class BatteryOptimizationDialogFragment extends AutostartDialogFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; arguments
     * then come back from the saved state.
     */
    public BatteryOptimizationDialogFragment() {
    }

    /**
     * Use this factory so the arguments bundle holds the place that onCreate reads.
     */
    public static BatteryOptimizationDialogFragment newInstance(String place) {
        BatteryOptimizationDialogFragment fragment = new BatteryOptimizationDialogFragment();

        Bundle args = new Bundle();
        args.putString("DealsTrackerBatteryOptimizationDialogFragment.StartPlace", place);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void performCheck(AutostartCheck check) {
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("BatteryOptimizationEvent")
                .addParam("Type", "OptimizationPerform - " + check.getLabel()));
        super.performCheck(check);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means first creation, so the show event is not logged again when the
        // fragment is recreated. For place "Main" the logged type is "OptimizationDialogShowed
        // -Main".
        if(savedInstanceState == null) {
            String place = getArguments().getString("DealsTrackerBatteryOptimizationDialogFragment.StartPlace");
            AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("BatteryOptimizationEvent")
                    .addParam("Type", "OptimizationDialogShowed -" + place));
        }
    }
}
