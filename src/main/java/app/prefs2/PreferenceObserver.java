package app.prefs2;

import app.criteria.ValueEnum;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import rw.m_2;

import app.rx.a_2;
import app.rx.h_2;
import app.rx.i_2;

public final class PreferenceObserver {

    public static final PreferenceObserver INSTANCE = new PreferenceObserver();

    private PreferenceObserver() {
    }

    /**
     * The listener is registered before the first read, so a change made between the two is still
     * emitted. The callback given to emitter.b removes it again.
     */
    private static final void subscribePreference(PreferenceManager preferenceManager, PreferenceKey prefType, i_2 emitter) {
        m_2.h(preferenceManager, "$preferenceManager");
        m_2.h(prefType, "$prefType");
        m_2.h(emitter, "emitter");
        PreferenceManager.PreferenceListener onPreferenceChangedListener = it -> onPreferenceChanged(prefType, emitter, preferenceManager, it);
        preferenceManager.addListener(onPreferenceChangedListener);
        emitter.d(INSTANCE.readPreference(prefType, preferenceManager));
        emitter.b(() -> unregisterListener(preferenceManager, onPreferenceChangedListener));
    }

    private static final void onPreferenceChanged(PreferenceKey prefType, i_2 emitter, PreferenceManager preferenceManager, PreferenceKey it) {
        m_2.h(prefType, "$prefType");
        m_2.h(emitter, "$emitter");
        m_2.h(preferenceManager, "$preferenceManager");
        // Changes to other keys are ignored.
        if (it == prefType) {
            emitter.d(INSTANCE.readPreference(prefType, preferenceManager));
        }
    }

    private static final void unregisterListener(PreferenceManager preferenceManager, PreferenceManager.PreferenceListener onPreferenceChangedListener) {
        m_2.h(preferenceManager, "$preferenceManager");
        m_2.h(onPreferenceChangedListener, "$onPreferenceChangedListener");
        preferenceManager.removeListener(onPreferenceChangedListener);
    }

    /**
     * Only Boolean, String, Long and ValueEnum keys are supported. Any other type throws
     * IllegalArgumentException while subscribing.
     */
    private final Object readPreference(PreferenceKey preferenceKey, PreferenceManager preferenceManager) {
        Class type = preferenceKey.getType();
        if (m_2.c(type, Boolean.class)) {
            return preferenceManager.getBoolean(preferenceKey);
        } else if (m_2.c(type, String.class)) {
            return preferenceManager.getString(preferenceKey);
        } else {
            if (m_2.c(type, Long.class)) {
                return preferenceManager.getLong(preferenceKey);
            }
            if (m_2.c(type, ValueEnum.class)) {
                return preferenceManager.getEnumValue(preferenceKey);
            }
            throw new IllegalArgumentException("Class " + preferenceKey.getType() + " is not supported");
        }
    }

    public final h_2 observePreference(PreferenceKey prefType, PreferenceManager preferenceManager) {
        m_2.h(prefType, "prefType");
        m_2.h(preferenceManager, "preferenceManager");
        // subscribePreference runs for every subscription, so each subscriber gets its own
        // listener and the current value first.
        h_2 create = h_2.s(emitter -> subscribePreference(preferenceManager, prefType, emitter), a_2.ERROR);
        m_2.g(create, "create(...)");
        return create;
    }
}
