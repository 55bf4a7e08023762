/*
 * Embedded Realm record pairing a price with the time it was seen; time is stored under the column
 * name timestamp, and the no-argument constructor sets both price and time to zero.
 */
package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.RealmField;

@RealmClass(name = "RealmPriceHistory", embedded = true)
public class PriceSample extends RealmObject {
    @RealmField("timestamp")
    private long time;
    private float price;

    public PriceSample() {
        this(0.0f, 0);
    }

    public PriceSample(float price, long time) {
        this.price = price;
        this.time = time;
    }

    public final float copyPrice() {
        return this.price;
    }

    public final long copyTime() {
        return this.time;
    }
}
