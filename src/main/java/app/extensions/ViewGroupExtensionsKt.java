/*
 * Lists a ViewGroup's direct children in index order by mapping each index from 0 up to
 * getChildCount() minus one through getChildAt.
 */
package app.extensions;

import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public abstract class ViewGroupExtensionsKt {
    public static final List getChildViews(ViewGroup $this$childViews) {
        Intrinsics.checkNotNullParameter($this$childViews, "<this>");
        final Iterable iterable = RangesKt.until(0, $this$childViews.getChildCount());
        // The constructor argument only sets initial capacity; the list grows as children are
        // added.
        final ArrayList childViews = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // The iterator over an int range is an IntIterator, so nextInt yields the index
            // without boxing.
            childViews.add($this$childViews.getChildAt(((IntIterator) iterator).nextInt()));
        }
        return childViews;
    }
}
