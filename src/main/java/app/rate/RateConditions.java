/*
 * Supplies one rate condition, a RateReminder built from the PreferenceManager obtained through
 * Koin, the shared AnalyticsSession and the given activity.
 */
package app.rate;

import android.app.Activity;

import org.koin.java.KoinJavaComponent;

import preferences.PreferenceManager;

import analytics.AnalyticsSession;

import java.util.ArrayList;
import java.util.List;

public class RateConditions extends RateConditionList {
    public RateConditions(Activity activity) {
        super(activity);
    }

    @Override
    protected List<RateCondition> createConditions() {
        List<RateCondition> arrayList = new ArrayList<>();
        // Runs from the base constructor, where getActivity already returns the activity passed
        // in.
        arrayList.add(new RateReminder((PreferenceManager) KoinJavaComponent.get(PreferenceManager.class), AnalyticsSession.getInstance(), getActivity()));
        return arrayList;
    }
}
