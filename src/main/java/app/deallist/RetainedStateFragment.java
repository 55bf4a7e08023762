/*
 * Fragment that holds a Bundle across configuration changes, because setRetainInstance(true) keeps
 * this instance instead of recreating it.
 */
package app.deallist;

import androidx.fragment.app.Fragment;

public class RetainedStateFragment extends Fragment {

    private android.os.Bundle savedState;

    public android.os.Bundle getSavedState() {
        return savedState;
    }

    public void setSavedState(android.os.Bundle bundle) {
        savedState = bundle;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
