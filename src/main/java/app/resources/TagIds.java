package app.resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * View-tag keys of the filter pages' bindings.
 */
public abstract class TagIds {

    /** The item a generated radio button or check box stands for. */
    public static final int tag = R.id.binding_item_value;
}
