/*
 * Base for parcelable deal criteria; each subclass reports its fixed type.
 */
package deal2;

import android.os.Parcelable;

public abstract class DealCriteria implements Parcelable {

    protected final CriteriaType type;

    public DealCriteria(){
        // Runs inside the base constructor before subclass fields are set, so createType must not
        // depend on instance fields.
        this.type = createType();
    }

    public CriteriaType getType() {
        return type;
    }


    @Override
    public String toString() {
        return "DealCriteria{" +
                "type=" + type +
                '}';
    }

    protected abstract CriteriaType createType();
}
