/*
 * Deal criterion holding a list of item conditions, tagged with the condition criteria type.
 * Unlike its list-based siblings, it does not use the parent's parcel constructor. It writes each
 * condition as its enum ordinal, and on reading it maps each integer back through the enum's
 * values array into the inherited list. The nested Builder plugs this class into the shared
 * list-builder flow, so callers add conditions and then call build.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.ItemCondition;

import kotlin.collections.CollectionsKt;

import deal2.CriteriaType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionCriteria extends ListCriteria {
    public static final Companion Companion = new Companion(null);
    /**
     * Android rebuilds instances from a parcel through this creator; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<ConditionCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public ConditionCriteria createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new ConditionCriteria(source);
        }

        @Override
        public ConditionCriteria[] newArray(int size) {
            return new ConditionCriteria[size];
        }
    };

    // Conditions are parcelled as their ordinals.
    public ConditionCriteria(Parcel source) {
        super();
        Intrinsics.checkNotNullParameter(source, "source");
        // Integers land in a temporary list first because the parcel holds ordinals, not enum
        // objects.
        ArrayList arrayList = new ArrayList();
        source.readList(arrayList, null);
        Collection criteria = getList();
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each ordinal indexes the current declaration order, e.g. ordinal 2 yields the third
            // declared condition; reordering the enum changes what older parcels decode to, and an
            // out-of-range ordinal throws.
            arrayList2.add(ItemCondition.values()[((Number) it.next()).intValue()]);
        }
        // Decoded conditions are appended to the list the parent owns, keeping their parcelled
        // order.
        criteria.addAll(CollectionsKt.toList(arrayList2));
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.CONDITION;
    }

    /**
     * True when at least one condition is set.
     */
    public final boolean isNotEmpty() {
        List criteria = getList();
        Intrinsics.checkNotNullExpressionValue(criteria, "getList(...)");
        return !((Collection) criteria).isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        List criteria = getList();
        Intrinsics.checkNotNullExpressionValue(criteria, "getList(...)");
        Iterable iterable = (Iterable) criteria;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf(((ItemCondition) it.next()).ordinal()));
        }
        // Must mirror the parcel constructor: one list of Integer ordinals, in list order.
        dest.writeList(CollectionsKt.toList((Collection) arrayList));
    }

    public ConditionCriteria() {
        super();
    }

    public static final class Builder extends ListCriteria.Builder {
        @Override
        protected ListCriteria createCriteria() {
            return new ConditionCriteria();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
