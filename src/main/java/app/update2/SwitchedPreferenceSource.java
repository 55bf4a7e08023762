package app.update2;

import mapping.Mapper;

import app.rx.Flowable;

import app.prefs2.PreferenceObserver;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import functions.Function1;

import rw.Intrinsics;

import streams.PreferenceStream;

import status.UpdateStatus;

public final class SwitchedPreferenceSource implements UpdateStatus {
    private final Function1<Object, PreferenceStream<Boolean>> enabledFunction;
    private final Flowable<Boolean> enabledStream;

    public SwitchedPreferenceSource(PreferenceKey preferenceKey, PreferenceManager preferenceManager, Function1<Object, PreferenceStream<Boolean>> function) {
        Intrinsics.h(preferenceKey, "prefType");
        Intrinsics.h(preferenceManager, "preferenceManager");
        Intrinsics.h(function, "enabledFunction");
        // The mapper reads this field on each emission, so it must be assigned before the stream
        // is built.
        this.enabledFunction = function;
        // Each new preference value is mapped to a fresh inner stream, named switchMap in the
        // check below. Output follows the latest one.
        Flowable<Boolean> switched = PreferenceObserver.INSTANCE.observePreference(preferenceKey, preferenceManager).D0(new Mapper<Object, PreferenceStream<Boolean>>() {
            @Override
            public final PreferenceStream<Boolean> apply(Object obj) {
                Intrinsics.h(obj, "prefValue");
                return (PreferenceStream) SwitchedPreferenceSource.this.enabledFunction.invoke(obj);
            }
        });
        Intrinsics.g(switched, "switchMap(...)");
        this.enabledStream = switched;
    }

    @Override
    public Flowable<Boolean> isUpToDate() {
        // Every call returns the same stream instance, built once in the constructor.
        return this.enabledStream;
    }
}
