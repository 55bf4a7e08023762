/*
 * Builds the ad lifecycle manager for an activity by reflection from a class set up beforehand.
 */
package ads;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

public abstract class AdManagerFactory {

    /**
     * Must be set through setAdClass before create runs; the class needs a constructor taking one
     * Activity.
     */
    private static Class adClass;

    public static AdLifecycleManager create(Activity activity){
        try {
            return (AdLifecycleManager) adClass.getDeclaredConstructor(Activity.class).newInstance(activity);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reflection failures are printed and end here, so callers get null instead of an
        // exception.
        return null;
    }

    public static void setAdClass(Class adClass) {
        AdManagerFactory.adClass = adClass;
    }
}
