/*
 * Embedded optional price bounds for a subscription; either end may be null, meaning that side is
 * unset.
 */
package deal;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass(name = "RealmPriceCriteria", embedded = true)
public class PriceRange extends RealmObject {
    protected Float minimum;
    protected Float maximum;

    public PriceRange() {
    }

    public PriceRange(Float minimum, Float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public Float copyMinimum() {
        return minimum;
    }

    public Float copyMaximum() {
        return maximum;
    }

    /**
     * True only when both ends are set; for example (5.0, null) gives false, while (5.0, 20.0)
     * gives true.
     */
    public boolean isBounded() {
        return minimum != null && maximum != null;
    }
}
