/*
 * Keeps seller names as a string set under the "SELLER_NAMES" preference key. search stores a
 * list, and getNames reads it back and emits the names one by one. Both defer their preference
 * work until subscribed.
 */
package app.storage;

import android.content.SharedPreferences;

import jallerel.JalleRel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public final class SellerNamesStore implements JalleRel {

    public static final Companion companion = new Companion(null);

    private final SharedPreferences sharedPreferences;

    public SellerNamesStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static final List readSellerNames(SellerNamesStore this$0) {
        // A missing key yields an empty set, so getNames completes without emitting.
        Set namesSet = this$0.sharedPreferences.getStringSet("SELLER_NAMES", new LinkedHashSet());
        Intrinsics.checkNotNull(namesSet);

        return CollectionsKt.toList(namesSet);
    }

    private static final Object writeSellerNames(SellerNamesStore this$0, List names) {
        // toSet removes duplicates, so ["x", "x"] becomes {"x"}; the new set replaces whatever was
        // stored, and commit writes synchronously.
        return this$0.sharedPreferences.edit().putStringSet("SELLER_NAMES", CollectionsKt.toSet(names)).commit();
    }

    @Override
    public Completable search(List names) {
        SellerNamesStore this$0 = this;

        Completable completable = Completable.fromCallable(() -> writeSellerNames(this$0, names));

        return completable;
    }

    @Override
    public Flowable getNames() {
        SellerNamesStore this$0 = this;

        // Single produces the full list, and flattenAsFlowable then emits its elements one at a
        // time.
        Flowable result = Single.fromCallable(() -> readSellerNames(this$0))
                .flattenAsFlowable(SellerNamesMapper.INSTANCE);

        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
