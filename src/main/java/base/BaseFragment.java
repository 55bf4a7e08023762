package base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import mvp.BaseView;
import mvp.ErrorView;

import static org.koin.java.KoinJavaComponent.get;

/**
 * Base of the app's presenter-driven fragments. The presenter is created in onCreate, gets the
 * fragment as its view while the fragment's views exist, and is told the fragment is visible
 * while it is resumed. Subclasses keep their own state through onSaveState.
 */
public abstract class BaseFragment<P extends BaseView> extends Fragment implements ErrorView {

    protected Analytics analytics;
    /** The screen name used in analytics events, from getScreenName. */
    protected String humanReadableName;
    private P presenter;

    protected abstract String getScreenName();

    protected abstract P createPresenter(Bundle savedInstanceState);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = get(Analytics.class);
        humanReadableName = getScreenName();
        presenter = createPresenter(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attach(this);
        presenter.onViewAttached(savedInstanceState != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setUserVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setUserVisible(false);
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    /**
     * Called when the fragment's state is saved, with the bundle that will come back in onCreate.
     */
    public void onSaveState(Bundle outState) {
    }

    protected void showToast(int messageRes) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show();
    }
}
