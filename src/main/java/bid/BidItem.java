/*
 * Abstract base of bid states; subclasses reach its private constructor through the marker one.
 */
package bid;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BidItem {
    public /* synthetic */ BidItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private BidItem() {
    }
}
