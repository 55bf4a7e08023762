/*
 * Passes reads, observation and deletion straight to the wrapped settings repository and gates
 * only saving on the pro check.
 */
package settings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.functions.Function0;

import model.DealContext;

/**
 * The notification settings the app uses. Saving them is a pro feature: without it, nothing is
 * saved and the result is empty.
 */
public final class SettingsRepositoryImpl implements SettingsRepository {

    private final SettingsRepository source;
    /**
     * Asked each time a save is subscribed; true lets the save through.
     */
    private final Function0<Boolean> proAvailable;

    public SettingsRepositoryImpl(SettingsRepository source, Function0<Boolean> proAvailable) {
        this.source = source;
        this.proAvailable = proAvailable;
    }

    @Override
    public Maybe<DealContext> getSettings(long id) {
        return source.getSettings(id);
    }

    @Override
    public Completable deleteSettings(long id) {
        return source.deleteSettings(id);
    }

    @Override
    public Maybe<DealContext> saveSettings(DealContext settings) {
        // Maybe.defer checks proAvailable when the Maybe is subscribed, not when saveSettings is
        // called, so a Maybe built before pro was available and subscribed after it does save;
        // when the check is false the source is never called.
        return Maybe.defer(() -> proAvailable.invoke() ? source.saveSettings(settings) : Maybe.empty());
    }

    @Override
    public Single<DealContext> observeSettings(long id) {
        return source.observeSettings(id);
    }
}
