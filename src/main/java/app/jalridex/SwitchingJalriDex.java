package app.jalridex;

import app.wake.source.IntervalSource;

import av.i_2;

import app.rx.h_2;

/**
 * Emits intervals from the source that matches the latest on/off state.
 */
public final class SwitchingJalriDex implements IntervalSource {

    private final IntervalSource jalriDexWhenOn;
    private final IntervalSource jalriDexWhenOff;
    private final OnOffProvider onOffProvider;

    public SwitchingJalriDex(IntervalSource jalriDexWhenOn, IntervalSource jalriDexWhenOff, OnOffProvider onOffProvider) {
        this.jalriDexWhenOn = jalriDexWhenOn;
        this.jalriDexWhenOff = jalriDexWhenOff;
        this.onOffProvider = onOffProvider;
    }

    @Override
    public h_2 observeInterval(long interval) {
        // Follows the wake source that matches the latest on/off state
        h_2 switchMap = this.onOffProvider.observe().D0(new i_2() {
            @Override
            public final Object apply(Object obj) {
                // The provider must emit Booleans. A null would fail when unboxed.
                return switchSource(((Boolean) obj).booleanValue());
            }

            // Both sources receive the same interval; true selects jalriDexWhenOn.
            public final rz.a_2 switchSource(boolean z) {
                if (z) {
                    return jalriDexWhenOn.observeInterval(interval);
                }
                return jalriDexWhenOff.observeInterval(interval);
            }
        });
        return switchMap;
    }

    public interface OnOffProvider {
        h_2 observe();
    }
}
