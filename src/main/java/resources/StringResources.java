package resources;

/**
 * Text from the app's string resources, for classes that hold no Context.
 */
public interface StringResources {

    String getString(int resId);

    /**
     * The string with its format arguments filled in.
     */
    String getFormattedString(int resId, Object... formatArgs);

    /**
     * The plural form that quantity selects, with its format arguments filled in.
     */
    String getQuantityString(int resId, int quantity, Object... formatArgs);
}
