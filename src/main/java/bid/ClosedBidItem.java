/*
 * Stateless singleton bid state; compare by identity since equals is not overridden.
 */
package bid;

public final class ClosedBidItem extends BidItem {
    public static final ClosedBidItem INSTANCE = new ClosedBidItem();

    private ClosedBidItem() {
        super(null);
    }
}
