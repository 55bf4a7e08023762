package mvp;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions started for it. Detaching drops the view and
 * disposes of every subscription added to changeDetector, so no result reaches a dead view.
 */
public abstract class BasePresenter<V extends ErrorView> implements BaseView {

    protected final CompositeDisposable changeDetector = new CompositeDisposable();

    private V view;

    @Override
    @SuppressWarnings("unchecked")
    public void attach(ErrorView view) {
        this.view = (V) view;
    }

    /**
     * Presenters that load when a view is first attached override it.
     */
    @Override
    public void onViewAttached(boolean restored) {
    }

    @Override
    public void detach() {
        changeDetector.clear();
        this.view = null;
    }

    /**
     * Called with true when the screen is resumed and with false when it is paused. Presenters
     * that load on visibility override it.
     */
    @Override
    public void setUserVisible(boolean visible) {
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
