/*
 * Turns one preference of a PreferenceManager into a Flowable of its current value. On each
 * subscription, subscribePreference registers a change listener, emits the present value at once,
 * and ties removal of the listener to cancellation. The listener re-reads and emits only when the
 * changed key is the observed one. readPreference picks the getter to call from the type the key
 * declares.
 */
package app.prefs2;

import app.criteria.ValueEnum;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class PreferenceObserver {

    public static final PreferenceObserver INSTANCE = new PreferenceObserver();

    private PreferenceObserver() {
    }

    /**
     * Each subscriber gets its own listener, so several subscriptions register and remove
     * listeners separately. The listener is added before the first read, so a change made right
     * after that read is still emitted.
     */
    private static final void subscribePreference(PreferenceManager preferenceManager, PreferenceKey prefType, FlowableEmitter emitter) {
        Intrinsics.checkNotNullParameter(preferenceManager, "$preferenceManager");
        Intrinsics.checkNotNullParameter(prefType, "$prefType");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        PreferenceManager.PreferenceListener onPreferenceChangedListener = it -> onPreferenceChanged(prefType, emitter, preferenceManager, it);
        preferenceManager.addListener(onPreferenceChangedListener);
        emitter.onNext(INSTANCE.readPreference(prefType, preferenceManager));
        // Cancellation, which runs on dispose or termination, removes the listener so the manager
        // stops calling this emitter.
        emitter.setCancellable(() -> unregisterListener(preferenceManager, onPreferenceChangedListener));
    }

    private static final void onPreferenceChanged(PreferenceKey prefType, FlowableEmitter emitter, PreferenceManager preferenceManager, PreferenceKey it) {
        Intrinsics.checkNotNullParameter(prefType, "$prefType");
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(preferenceManager, "$preferenceManager");
        // Keys are compared with ==, so only the same key instance triggers a re-read; a change to
        // any other key is ignored.
        if (it == prefType) {
            emitter.onNext(INSTANCE.readPreference(prefType, preferenceManager));
        }
    }

    private static final void unregisterListener(PreferenceManager preferenceManager, PreferenceManager.PreferenceListener onPreferenceChangedListener) {
        Intrinsics.checkNotNullParameter(preferenceManager, "$preferenceManager");
        Intrinsics.checkNotNullParameter(onPreferenceChangedListener, "$onPreferenceChangedListener");
        preferenceManager.removeListener(onPreferenceChangedListener);
    }

    /**
     * Types must match exactly, so a key declaring a subclass of ValueEnum falls through to the
     * exception. For example, Integer.class throws with the message "Class class java.lang.Integer
     * is not supported".
     */
    private final Object readPreference(PreferenceKey preferenceKey, PreferenceManager preferenceManager) {
        Class type = preferenceKey.getType();
        if (Intrinsics.areEqual(type, Boolean.class)) {
            return preferenceManager.getBoolean(preferenceKey);
        } else if (Intrinsics.areEqual(type, String.class)) {
            return preferenceManager.getString(preferenceKey);
        } else {
            if (Intrinsics.areEqual(type, Long.class)) {
                return preferenceManager.getLong(preferenceKey);
            }
            if (Intrinsics.areEqual(type, ValueEnum.class)) {
                return preferenceManager.getEnumValue(preferenceKey);
            }
            throw new IllegalArgumentException("Class " + preferenceKey.getType() + " is not supported");
        }
    }

    public final Flowable observePreference(PreferenceKey prefType, PreferenceManager preferenceManager) {
        Intrinsics.checkNotNullParameter(prefType, "prefType");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        // With BackpressureStrategy.ERROR, if a change arrives while the subscriber has no
        // outstanding request, the stream fails with MissingBackpressureException instead of
        // buffering or dropping the value.
        Flowable create = Flowable.create(emitter -> subscribePreference(preferenceManager, prefType, emitter), BackpressureStrategy.ERROR);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }
}
