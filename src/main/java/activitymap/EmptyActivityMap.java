/*
 * Answers every non-null activity with an empty map, so callers can use this provider where no
 * mapping is needed.
 */
package activitymap;

import android.app.Activity;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyActivityMap implements ActivityMapProvider {

    @Override // activitymap.ActivityMapProvider
    public Map buildMap(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return MapsKt.emptyMap();
    }
}
