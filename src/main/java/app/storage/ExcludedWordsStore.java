/*
 * Keeps the excluded words as a string set under the "EXCLUDED_WORDS" preference key. fetch stores
 * a list, and get reads it back and emits the words one by one. Both defer their preference work
 * until subscribed, and run on whatever thread subscribes unless a scheduler is given.
 */
package app.storage;

import android.content.SharedPreferences;

import jallerel.DealFetcher;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public final class ExcludedWordsStore implements DealFetcher {

    public static final Companion companion = new Companion(null);

    private final SharedPreferences sharedPreferences;

    public ExcludedWordsStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static final List readExcludedWords(ExcludedWordsStore this$0) {
        // A missing key yields an empty set, so get then completes with no items.
        Set wordsSet = this$0.sharedPreferences.getStringSet("EXCLUDED_WORDS", new LinkedHashSet());
        Intrinsics.checkNotNull(wordsSet);

        return CollectionsKt.toList(wordsSet);
    }

    private static final Object writeExcludedWords(ExcludedWordsStore this$0, List words) {
        // toSet drops duplicates, so ["a", "a"] is stored as {"a"}; commit writes synchronously
        // before the Completable completes.
        return this$0.sharedPreferences.edit().putStringSet("EXCLUDED_WORDS", CollectionsKt.toSet(words)).commit();
    }

    @Override
    public Completable fetch(List words) {
        ExcludedWordsStore this$0 = this;

        Completable completable = Completable.fromCallable(() -> writeExcludedWords(this$0, words));

        return completable;
    }

    @Override
    public Flowable get() {
        ExcludedWordsStore this$0 = this;

        // Single emits the whole list, then flattenAsFlowable turns it into one emission per word.
        Flowable result = Single.fromCallable(() -> readExcludedWords(this$0))
                .flattenAsFlowable(ExcludedWordsMapper.INSTANCE);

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
