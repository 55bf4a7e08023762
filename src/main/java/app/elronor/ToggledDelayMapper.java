package app.elronor;

import io.reactivex.rxjava3.functions.Function;

/**
 * Holds the mode flag captured at creation; the stored-key and extra-features checks are read
 * again for every delay.
 */
final class ToggledDelayMapper implements Function {
    final boolean enabled;
    final PreferenceElroNor elroNor;

    ToggledDelayMapper(boolean enabled, PreferenceElroNor elroNor) {
        this.enabled = enabled;
        this.elroNor = elroNor;
    }

    // The delay applies only while the mode, the preference and the extra features are all on; otherwise zero
    public final Long applyDelay(long delayMillis) {
        return this.enabled && PreferenceElroNor.isProTrackerEnabled(this.elroNor) && PreferenceElroNor.getExtraFeaturesChecker(this.elroNor).isSelected() ? Long.valueOf(delayMillis) : 0L;
    }

    @Override
    public Object apply(Object t) {
        return applyDelay(((Number) t).longValue());
    }
}
