package plugin;

import android.content.Intent;

import java.util.List;

import app.criteria.Country;
import plugin.base.AbstractPluginActivity;

/**
 * A plug-in screen that edits only the search's extra (the marketplace website's query part, as
 * the category picker does): the criteria and location it was started with go back unchanged.
 */
public abstract class BasePluginActivity extends AbstractPluginActivity {

    @Override
    protected String getPluginName() {
        return getClass().getSimpleName();
    }

    /** The search's extra as started with; "" when it was started without one. */
    protected String currentSearchQuery() {
        String extra = getExtra();
        return extra != null ? extra : "";
    }

    protected List buildCriteria() {
        return getCriterias();
    }

    protected Country buildLocationType() {
        return getLocationType();
    }

    /** The result: the started-with criteria and location, with the new extra. */
    protected Intent createResultIntent(String extra) {
        return createResultIntent(getCriterias(), extra);
    }
}
