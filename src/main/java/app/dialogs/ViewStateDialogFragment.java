/*
 * Holds the host activity from attach until detach for subclasses.
 */
package app.dialogs;

import android.app.Activity;

import base.BaseFragment;
import mvp.BaseView;

public abstract class ViewStateDialogFragment<P extends BaseView, T> extends BaseFragment<P> {

    private Object activity;

    /**
     * Returns null before onAttach and after onDetach.
     */
    protected Object getHostActivity() {
        return activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}
