/*
 * Decides whether the service counts as reliable. It zips two counts from the DAO, taking the
 * first as successes and the second as failures, and compares them with two thresholds read from
 * remote config.
 */
package app.cleanup;

import app.mapping2.ItemFlowMapper;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.saved.SavedItemDao;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public final class ServiceReliabilityUseCase extends ItemFlowMapper {

    private final SavedItemDao statisticsRepository;
    private final RemotePreferenceManager preferenceManager;

    public ServiceReliabilityUseCase(
            SavedItemDao statisticsRepository,
            RemotePreferenceManager preferenceManager
    ) {
        this.statisticsRepository = statisticsRepository;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public Single execute(Object input) {
        return execute((Unit) input);
    }

    public Single execute(Unit input) {
        return Single.zip(statisticsRepository.getAll(),
                statisticsRepository.getCount(),
                (success, failure) -> {
                    // Example: 45 and 5 give 50 samples; with a minimum of 20 samples and 80
                    // percent, 45/50*100 = 90 passes and the result is true.
                    int count = success + failure;
                    if (hasMinSamples(count)) {
                        return hasMinSuccessPercent(success,
                                count
                        );
                    }
                    // Too few samples to judge: treated as reliable.
                    return true;
                }
        );
    }

    /**
     * Both thresholds are read from preferences each time the zip function runs, so a config
     * change applies to the next evaluation.
     */
    private boolean hasMinSamples(int samples) {
        return samples >= getMinSamples();
    }

    private boolean hasMinSuccessPercent(int success, int count) {
        // Float division keeps fractions, so 79.5 percent fails an 80 threshold rather than
        // rounding up.
        return ((float) success / count) * 100 >= getMinSuccessfulPercent();
    }

    private long getMinSuccessfulPercent() {
        return preferenceManager.getLong(RemoteConfigKey.SERVICE_RELIABLE_MIN_SUCCESSFUL_PERCENT);
    }

    private long getMinSamples() {
        return preferenceManager.getLong(RemoteConfigKey.SERVICE_RELIABLE_MIN_SAMPLES);
    }
}
