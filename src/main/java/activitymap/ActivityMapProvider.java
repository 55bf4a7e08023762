/*
 * Contract for building a map of values from a given activity.
 */
package activitymap;

import android.app.Activity;

import java.util.Map;

public interface ActivityMapProvider {

    Map buildMap(Activity activity);
}
