/*
 * Maps a list of Tag to the list of their names in the same order. ExcludedWordsViewModel uses the
 * single INSTANCE to turn its tag list into names before saving.
 */
package app.ui.tags;

import app.tags.Tag;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

final class NameExtractor extends Lambda implements Function1 {
    public static final NameExtractor INSTANCE = new NameExtractor();

    NameExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        return extractNames((List) p1);
    }

    public final List<String> extractNames(List list) {
        // A null list throws here instead of yielding an empty result. The capacity hint is the
        // list size for a collection, or 10 otherwise.
        Intrinsics.checkNotNull(list);
        List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Tag tag : (Iterable<Tag>) list) {
            names.add(tag.getName());
        }
        return names;
    }
}
