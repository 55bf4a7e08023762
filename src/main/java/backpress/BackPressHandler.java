package backpress;

/**
 * A fragment that may handle the back press of its activity: the activity asks the shown fragment
 * first and handles the press itself only when this returns false.
 */
public interface BackPressHandler {

    /** True when the fragment consumed the back press. */
    boolean onBackPressed();
}
