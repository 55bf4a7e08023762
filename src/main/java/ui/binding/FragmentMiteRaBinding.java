/*
 * Base for the deal filters screen binding: it holds six view references, an enabled flag, and an
 * abstract setEnabled for a subclass to implement. Both inflate methods inflate
 * fragment_deal_filters with no parent and without attaching, so the caller must add the root to a
 * container itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.ebay.R;

public abstract class FragmentMiteRaBinding extends ViewDataBinding {

    public final FrameLayout availableContainer;
    public final FrameLayout bidsContainer;
    public final Button actionButton;
    public final FrameLayout synoRoContainer;
    public final FrameLayout mutedContainer;
    public final FrameLayout statusContainer;

    /**
     * Boxed, so it can be null; the implementing binding turns null into false.
     */
    protected Boolean enabled;

    /**
     * The parameter order differs from the field order: actionButton comes fifth, after the four
     * frames.
     */
    protected FragmentMiteRaBinding(Object bindingComponent, View root, int localFieldCount,
                                         FrameLayout availableContainer, FrameLayout bidsContainer,
                                         FrameLayout synoRoContainer, FrameLayout mutedContainer,
                                         Button actionButton, FrameLayout statusContainer) {

        super(bindingComponent, root, localFieldCount);

        this.availableContainer = availableContainer;
        this.bidsContainer = bidsContainer;
        this.actionButton = actionButton;
        this.synoRoContainer = synoRoContainer;
        this.mutedContainer = mutedContainer;
        this.statusContainer = statusContainer;
    }

    public abstract void setEnabled(Boolean enabled);

    public static FragmentMiteRaBinding inflate(LayoutInflater inflater) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Passes null for the parent, so the layout_ attributes on the root are not turned into layout
     * params until the view is added somewhere.
     */
    public static FragmentMiteRaBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_deal_filters, null, false, bindingComponent);
    }
}
