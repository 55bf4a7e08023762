package deals.ui;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Sizes of saved-state bundles, as the system measures them when it sends them across processes.
 */
public final class BundleSizes {

    private BundleSizes() {
    }

    /** The number of bytes the bundle takes when written to a Parcel. */
    public static int sizeInBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
