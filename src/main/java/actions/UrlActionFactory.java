package actions;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.Analytics;
import app.link.LgtUrlMatcher;
import app.login2.LoggedOutUrlHandler;

import com.dramevik.dealstracker.ebay.R;

/**
 * The marketplace web views' own url actions (SolnoVelLoginActivity, SolnoVelLogoutActivity),
 * added to BaseWebViewActivity's: a page carrying the site's signed-out flag ("&lgt=1") ends the
 * screen as signed out.
 */
public final class UrlActionFactory {

    private final Analytics analytics;

    public UrlActionFactory(Analytics analytics) {
        this.analytics = analytics;
    }

    public Map create(Activity activity) {
        Map actions = new LinkedHashMap();
        actions.put(new LgtUrlMatcher(), new LoggedOutUrlHandler(activity, R.string.log_out_info, analytics));
        return actions;
    }
}
