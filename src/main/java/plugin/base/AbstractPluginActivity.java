/*
 * Base activity for plugin screens that exchanges its launch parameters with the caller through
 * Intent extras. createIntent packs a plugin id, a location country, an optional extra string and
 * a criteria list. onCreate unpacks the same keys into fields that subclasses read through the
 * protected getters, and createResultIntent packs the edited values back for the caller. Launching
 * without the id or the criteria list makes onCreate throw.
 */
package plugin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.criteria.Country;
import app.di.ServiceLocator;
import app.log.GlobalLogger;
import analytics.Analytics;
import events.ScreenViewEvent;
import ads.AdActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPluginActivity extends AdActivity {

    /**
     * Looked up from the service locator once per instance, during construction.
     */
    private final Analytics analytics = ServiceLocator.get(Analytics.class);

    /**
     * -1 marks "no id supplied" and matches the default used when onCreate reads the extra.
     */
    private int pluginId = -1;
    /**
     * Evaluated once while the object is being constructed, so it holds whatever getPluginName
     * returns at that moment.
     */
    protected final String title = getPluginName();
    private String extra;
    private List criterias;
    private Country locationType;

    public static Intent createIntent(Activity activity, PluginConfig config, List criterias, Country locationType, String extra) {
        Intent intent = new Intent(activity, config.getActivityClass());
        intent.putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", config.getId().getValue());
        intent.putExtra("LocationTypeExtra", locationType);
        if (extra != null) {
            intent.putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra", extra);
        }

        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type; the
        // criteria elements must be Parcelable.
        ArrayList arrayList = new ArrayList<>(criterias);
        intent.putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayList);

        return intent;
    }

    protected List<deal2.DealCriteria> getCriterias() {
        return criterias;
    }

    protected String getExtra() {
        return extra;
    }

    /**
     * Reuses the launch keys and echoes the plugin id and location type received in onCreate, so
     * it is only meaningful after onCreate has run. Unlike createIntent, it writes the extra even
     * when it is null.
     */
    public Intent createResultIntent(List criterias, String extra) {
        Intent extraIntent = new Intent();
        extraIntent.putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", pluginId);
        extraIntent.putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra", extra);
        extraIntent.putExtra("LocationTypeExtra", locationType);

        ArrayList arrayList = new ArrayList(criterias);
        extraIntent.putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayList);

        return extraIntent;
    }

    protected Country getLocationType() {
        return locationType;
    }

    protected boolean hasExtra() {
        return extra != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads must use the same keys as createIntent; an absent id falls back to -1, which
        // is rejected below.
        pluginId = getIntent().getIntExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", -1);
        extra = getIntent().getStringExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra");
        criterias = getIntent().getParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias");
        // The country was stored as a Serializable, so it comes back through getSerializableExtra
        // and a cast.
        locationType = (Country) getIntent().getSerializableExtra("LocationTypeExtra");

        GlobalLogger.logInfo(String.format("WebView - onCreate - pluginId: %d | extra: %s | crietriaList: %d | locationType: %s", pluginId, extra, criterias == null ? null : criterias.size(), locationType));

        if (pluginId == -1)
            throw new IllegalStateException("You must pass plugin ID in Intent to make it work properly");
        if (criterias == null)
            throw new IllegalStateException("You must pass actual criteria in Intent to make it work properly");

        // A non-null saved state means the activity is being recreated, so the screen view is
        // logged only on first creation.
        if (savedInstanceState == null) {
            analytics.logEvent(new ScreenViewEvent("Plugin Activity - " + title).addParam("EditMode", String.valueOf(true)));
        }
    }

    protected abstract String getPluginName();
}
