/*
 * Implements the deal filters binding with one bound value: the enabled flag drives the visibility
 * of the action button. setEnabled marks bit 0x1 and requests a rebind, and executeBindings later
 * reads the flag and applies it. No LiveData is observed, so onFieldChange always reports no
 * change.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.dramevik.dealstracker.ebay.R;

import app.binding.VisibilityBindings;

public class FragmentMiteRaBindingImpl extends FragmentMiteRaBinding  {

    /**
     * Gives the five container views slots 2 to 6; the root (slot 0) and the action button (slot
     * 1) are found by mapBindings without this map.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.buying_format_container, 2);
        VIEW_ID_MAP.put(R.id.muted_container, 3);
        VIEW_ID_MAP.put(R.id.status_container, 4);
        VIEW_ID_MAP.put(R.id.available_container, 5);
        VIEW_ID_MAP.put(R.id.bids_container, 6);
    }

    // bit 0: enabled, bit 1: full rebind
    private long dirtyFlags = -1L;

    private final NestedScrollView rootScroll;

    public FragmentMiteRaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root, action button and the five containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }

    private FragmentMiteRaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the containers are passed as available, bids, buying format and
        // muted, then the button and status, matching the base constructor's parameter order.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[5], (FrameLayout) bindings[6], (FrameLayout) bindings[2], (FrameLayout) bindings[3], (Button) bindings[1], (FrameLayout) bindings[4]
        );

        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.actionButton.setTag(null);

        setRootTag(root);
        markDirty();
    }

    /**
     * Sets only the full-rebind bit 0x2 and drops any other bits; the 0x3 mask in executeBindings
     * still covers it.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean enabled = this.enabled;
        boolean enabledBinder = false;

        if ((dirtyFlags & 0x3L) != 0) {
            enabledBinder = safeUnbox(enabled);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            VisibilityBindings.setVisible(this.actionButton, enabledBinder);
        }
    }

}
