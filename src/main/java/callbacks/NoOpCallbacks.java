/*
 * Base class whose onShow and onHide do nothing, so subclasses override only what they need.
 */
package callbacks;

public abstract class NoOpCallbacks {

    public void onShow() {
    }

    public void onHide() {
    }
}
