package settings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import model.DealContext;

import search.SearchRepository;

/**
 * Notification settings kept to the subscriptions that exist: settings are saved only for a
 * stored subscription.
 */
public final class SettingsSyncSource implements SettingsRepository {

    private final SettingsRepository settingsRepository;
    private final SearchRepository subscriptionRepository;

    public SettingsSyncSource(SettingsRepository settingsRepository, SearchRepository subscriptionRepository) {
        this.settingsRepository = settingsRepository;
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public Maybe<DealContext> getSettings(long id) {
        return settingsRepository.getSettings(id);
    }

    @Override
    public Completable deleteSettings(long id) {
        return settingsRepository.deleteSettings(id);
    }

    /**
     * Empty, with nothing saved, when no subscription has the settings' subscription id.
     */
    @Override
    public Maybe<DealContext> saveSettings(DealContext settings) {
        return subscriptionRepository.getSubscription(settings.getSubscriptionId())
                .flatMap(subscription -> settingsRepository.saveSettings(settings));
    }

    @Override
    public Single<DealContext> observeSettings(long id) {
        return settingsRepository.observeSettings(id);
    }
}
