/*
 * Common Parcelable type for the deal, folder and singleton list items.
 */
package app.subscription2;

import android.os.Parcelable;

public interface SubscriptionItem extends Parcelable {
}
