/*
 * Base for deal criteria defined by a from bound and a to bound of any type, either of which may
 * be null. Subclasses supply the type and the parcelling. Equality, hashing and toString use both
 * bounds.
 */
package app.criteria2;

import deal2.DealCriteria;

public abstract class RangingCriteria extends DealCriteria {
    protected Object from;
    protected Object to;

    public RangingCriteria() {
        super();
    }

    public RangingCriteria(Object object, Object object2) {
        super();
        this.from = object;
        this.to = object2;
    }

    public boolean equals(Object object) {
        boolean z;
        if(this == object) {
            z = true;
        } else if(object != null && getClass() == object.getClass()) {
            RangingCriteria rangingCriteria = (RangingCriteria) object;
            // From bounds match when both are null or equals holds; the to bounds then decide in
            // the same way.
            if(this.from == null ? rangingCriteria.from == null : this.from.equals(rangingCriteria.from)) {
                if(this.to == null) {
                    if(rangingCriteria.to == null) {
                        z = true;
                        return z;
                    }
                }
                else {
                    return this.to.equals(rangingCriteria.to);
                }
            }
            z = false;
        }
        else {
            z = false;
        }
        return z;
    }

    public Object getFrom() {
        return this.from;
    }

    public Object getTo() {
        return this.to;
    }

    public int hashCode() {
        // Combines the bounds with multiplier 31, e.g. from hash 1 and to hash 2 give 33; a null
        // bound contributes 0.
        return ((this.from != null ? this.from.hashCode() : 0) * 31) + (this.to != null ? this.to.hashCode() : 0);
    }

    public String toString() {
        return "RangingCriteria{from=" + this.from + ", to=" + this.to + '}';
    }
}
