package mvp;

/**
 * The presenter side of a screen, as its fragment sees it: the fragment attaches itself as the
 * view once its views exist, reports whether it is visible to the user, and detaches when its
 * views go away.
 */
public interface BaseView {

    void attach(ErrorView view);

    void detach();

    void setUserVisible(boolean visible);
}
