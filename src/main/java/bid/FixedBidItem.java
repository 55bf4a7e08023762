/*
 * Bid state that carries an int count and has value semantics: two items with the same count are
 * equal and hash alike, and toString shows the count.
 */
package bid;

public final class FixedBidItem extends BidItem {
    private final int count;

    public FixedBidItem(int i) {
        super(null);
        this.count = i;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof FixedBidItem)) {
            return false;
        }
        return this.count == ((FixedBidItem) other).count;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public String toString() {
        return "FixedBidItem(count=" + this.count + ")";
    }
}
