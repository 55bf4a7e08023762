/*
 * Switches between two interval sources according to an on/off stream. For each value emitted by
 * the OnOffProvider, observeInterval follows the matching source's stream for the same interval.
 * switchMap cancels the previous inner subscription whenever a new state arrives, so only the
 * source for the latest state feeds downstream. Nothing is emitted until the provider emits its
 * first state.
 */
package app.jalridex;

import app.wake.source.IntervalSource;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Flowable;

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
    public Flowable observeInterval(long interval) {
        // Follows the wake source that matches the latest on/off state
        Flowable switchMap = this.onOffProvider.observe().switchMap(new Function() {
            @Override
            public final Object apply(Object obj) {
                // The provider's items must be Boolean; any other type fails this cast with a
                // ClassCastException.
                return switchSource(((Boolean) obj).booleanValue());
            }

            // Both sources receive the same interval; true selects jalriDexWhenOn.
            public final org.reactivestreams.Publisher switchSource(boolean z) {
                if (z) {
                    return jalriDexWhenOn.observeInterval(interval);
                }
                return jalriDexWhenOff.observeInterval(interval);
            }
        });
        return switchMap;
    }

    /**
     * Supplies the on/off states; each emitted item must be a Boolean.
     */
    public interface OnOffProvider {
        Flowable observe();
    }
}
