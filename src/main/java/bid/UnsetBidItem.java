/*
 * Stateless singleton bid state; only INSTANCE exists, so identity comparison suffices.
 */
package bid;

public final class UnsetBidItem extends BidItem {
    public static final UnsetBidItem INSTANCE = new UnsetBidItem();

    private UnsetBidItem() {
        super(null);
    }
}
