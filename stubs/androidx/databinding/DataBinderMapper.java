package androidx.databinding;

/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (not on Maven
 * Central): turns an inflated layout into its generated binding.
 */
import android.view.View;

public abstract class DataBinderMapper {

    /** The binding for a root view inflated from layoutId, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
