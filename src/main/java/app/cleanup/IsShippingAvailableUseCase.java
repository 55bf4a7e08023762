package app.cleanup;

import app.mapping2.ItemFlowMapper;
import config.AppConfiguration;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

/**
 * Reports whether shipping can be set up: the active plugin's shipping configuration lists at
 * least one country.
 */
public final class IsShippingAvailableUseCase extends ItemFlowMapper {

    private final AppConfiguration appConfiguration;

    public IsShippingAvailableUseCase(AppConfiguration appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    @Override
    public Single execute(Object input) {
        return execute((Unit) input);
    }

    public Single<Boolean> execute(Unit input) {
        // The plugin is asked at subscription, so a plugin switch is seen on the next call.
        return Single.fromCallable(() -> !appConfiguration.createPlugin().getAnalytics()
                .getShippingConfiguration().getCountries().isEmpty());
    }
}
