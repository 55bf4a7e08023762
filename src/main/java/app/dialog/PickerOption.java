package app.dialog;

import android.os.Parcelable;

/**
 * An option that a picker dialog lists.
 */
public interface PickerOption {

    /**
     * An option shown by the text of a string resource. It is parcelled into the dialog's
     * arguments and handed back on selection.
     */
    interface Labelled extends Parcelable {
        int getLabelRes();
    }
}
