package app.mitera;

import android.os.Parcelable;

// Super class for each filter option.
public abstract class SellaRoOption implements Parcelable {

    /**
     * Only subclasses and this package can construct options.
     */
    protected SellaRoOption() {
    }

}
