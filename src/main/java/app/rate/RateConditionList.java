/*
 * Base for a set of conditions that can trigger a rate prompt. A subclass supplies the list
 * through createConditions, and anyConditionMet asks each condition in turn until one says to
 * show.
 */
package app.rate;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

public abstract class RateConditionList {
    private Activity activity;
    private List<RateCondition> conditions;

    protected abstract List<RateCondition> createConditions();

    public RateConditionList(Activity activity2) {
        this.activity = activity2;
        // createConditions runs inside this constructor before subclass fields are set, and
        // activity is assigned first so that getActivity already works there.
        this.conditions = createConditions();
    }

    protected Activity getActivity() {
        return this.activity;
    }

    public boolean anyConditionMet() {
        Iterator<RateCondition> it = this.conditions.iterator();
        while (it.hasNext()) {
            // Stops at the first true result, so shouldShow, and its side effects, never run for
            // the conditions after it.
            if (((RateCondition) it.next()).shouldShow()) {
                return true;
            }
        }
        return false;
    }
}
