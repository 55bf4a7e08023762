package mvp;

/**
 * The presenter side of a screen, as its fragment sees it: the fragment attaches itself as the
 * view once its views exist, reports whether it is visible to the user, and detaches when its
 * views go away.
 */
public interface BaseView {

    void attach(ErrorView view);

    /**
     * Called right after attach; restored is true when the view was rebuilt from saved state
     * rather than opened fresh.
     */
    void onViewAttached(boolean restored);

    void detach();

    void setUserVisible(boolean visible);
}
