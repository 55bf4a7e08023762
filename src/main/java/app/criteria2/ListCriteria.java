/*
 * Base for deal criteria whose value is an ordered list of entries. Subclasses supply the type
 * and, optionally, a Builder subclass whose createCriteria makes the empty instance that
 * addCriteria and addAllCriteria fill through the package-level criteriaOf accessor. Parcelling
 * writes the list with writeList and reads it back with readList. Equality, hashing and toString
 * all derive from the list contents.
 */
package app.criteria2;

import android.os.Parcel;

import deal2.DealCriteria;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCriteria extends DealCriteria {
    public static abstract class Builder {
        /**
         * Runs while Builder is being constructed, before any subclass constructor body, so
         * createCriteria cannot yet see fields that a subclass builder sets.
         */
        protected ListCriteria criteria = createCriteria();

        public Builder addAllCriteria(List list) {
            ListCriteria.criteriaOf(this.criteria).addAll(list);
            return this;
        }

        public Builder addCriteria(Object object) {
            ListCriteria.criteriaOf(this.criteria).add(object);
            return this;
        }

        protected abstract ListCriteria createCriteria();

        /**
         * Returns the same instance the builder keeps mutating, so later add calls still change an
         * already built criteria.
         */
        public ListCriteria build() {
            return this.criteria;
        }
    }

    private List criteria = new ArrayList();

    public ListCriteria() {
        super();
    }

    protected ListCriteria(Parcel parcel) {
        super();
        this.criteria = new ArrayList();
        // Entries come back in the order writeToParcel wrote them.
        parcel.readList(this.criteria, this.criteria.getClass().getClassLoader());
    }

    static List criteriaOf(ListCriteria listCriteria) {
        return listCriteria.criteria;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        boolean z;
        if(this == object) {
            z = true;
        } else if(object instanceof ListCriteria && object.getClass() == getClass()) {
            if(this.criteria != null) {
                return this.criteria.equals(((ListCriteria) object).criteria);
            }
            if(((ListCriteria) object).criteria == null) {
                z = true;
            }
            else {
                z = false;
            }
        }
        else {
            z = false;
        }
        return z;
    }

    public List getList() {
        return this.criteria;
    }

    public int hashCode() {
        return this.criteria != null ? this.criteria.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ListCriteria: ");
        int i=0;
        // Each entry is rendered as criteria[i]=value followed by a comma, e.g. two entries give
        // "ListCriteria: criteria[0]=a,criteria[1]=b,"; every entry must be non-null, since
        // toString is called on each.
        while(i < this.criteria.size()) {
            Object obj = this.criteria.get(i);
            stringBuilder.append("criteria[").append(i).append("]=").append(obj.toString()).append(",");
            i++;
        }
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.criteria);
    }
}
