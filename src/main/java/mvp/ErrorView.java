package mvp;

/**
 * The view side of a screen as its presenter drives it.
 */
public interface ErrorView {

    /**
     * Shows or hides the screen's loading indicator.
     */
    void setLoading(boolean loading);
}
