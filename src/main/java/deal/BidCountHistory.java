/*
 * Embedded Realm record pairing a bid count with the time it was seen; the Java field time is
 * stored under the column name timestamp, and the no-argument constructor sets both to zero.
 */
package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;

@RealmClass(name = "RealmBidCountHistory", embedded = true)
public class BidCountHistory extends RealmObject {
    private int count;
    @RealmField("timestamp")
    private long time;

    public BidCountHistory() {
        this(0, 0);
    }

    public BidCountHistory(int count, long time) {
        this.count = count;
        this.time = time;
    }

    public final int copyCount() {
        return count;
    }

    public final long copyTime() {
        return time;
    }
}
