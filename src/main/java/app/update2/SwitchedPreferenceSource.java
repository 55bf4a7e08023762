/*
 * Provides an up-to-date stream driven by one preference. Each value the preference emits is
 * passed to the supplied function, and the stream follows only the Flowable returned for the
 * latest value. The stream is built once in the constructor, and isUpToDate returns that same
 * instance on every call.
 */
package app.update2;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import app.prefs2.PreferenceObserver;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import fetcher.Fetcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchedPreferenceSource implements Fetcher {
    private final Function1<Object, Flowable<Boolean>> enabledFunction;
    private final Flowable<Boolean> enabledStream;

    public SwitchedPreferenceSource(PreferenceKey preferenceKey, PreferenceManager preferenceManager, Function1<Object, Flowable<Boolean>> function) {
        Intrinsics.checkNotNullParameter(preferenceKey, "prefType");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(function, "enabledFunction");
        // Stored before the stream is built, because the switchMap callback reads it through the
        // outer instance.
        this.enabledFunction = function;
        // switchMap drops the previous inner Flowable when a new preference value arrives, so
        // results from an older value stop reaching subscribers.
        Flowable<Boolean> switched = PreferenceObserver.INSTANCE.observePreference(preferenceKey, preferenceManager).switchMap(new Function<Object, Flowable<Boolean>>() {
            @Override
            public final Flowable<Boolean> apply(Object obj) {
                // A null preference value fails here before the function is called.
                Intrinsics.checkNotNullParameter(obj, "prefValue");
                return SwitchedPreferenceSource.this.enabledFunction.invoke(obj);
            }
        });
        Intrinsics.checkNotNullExpressionValue(switched, "switchMap(...)");
        this.enabledStream = switched;
    }

    @Override
    public Flowable<Boolean> isUpToDate() {
        return this.enabledStream;
    }
}
