package locations;

/**
 * A screen shown in MainActivity's navigation host that gets the first chance at a back press.
 */
public interface BackInterceptor {

    /**
     * Returns true when the screen handled the back press itself, so the activity skips its
     * default back handling.
     */
    boolean interceptsBack();
}
