package settings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import model.DealContext;

/**
 * The notification settings of each subscription, by subscription id.
 */
public interface SettingsRepository {

    /**
     * Empty when nothing is stored for the subscription.
     */
    Maybe<DealContext> getSettings(long id);

    Completable deleteSettings(long id);

    Maybe<DealContext> saveSettings(DealContext settings);

    /**
     * The stored settings, or the defaults when nothing is stored.
     */
    Single<DealContext> observeSettings(long id);
}
