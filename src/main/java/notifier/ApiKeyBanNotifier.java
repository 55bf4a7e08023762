package notifier;

import app.calverex.CalveRexUseCase;
import app.notifications3.EbayApiLimitNotifier;
import io.reactivex.rxjava3.core.Completable;
import kotlin.Unit;

/**
 * Pairs the all-keys-banned check (CalveRexUseCase) with the API-limit notice, as app.di3.AppModules
 * binds it: once every API key is banned, the notice is posted (the check itself holds off a repeat
 * within its window).
 */
public final class ApiKeyBanNotifier {
    private final CalveRexUseCase calveRexUseCase;
    private final EbayApiLimitNotifier limitNotifier;

    public ApiKeyBanNotifier(CalveRexUseCase calveRexUseCase, EbayApiLimitNotifier limitNotifier) {
        this.calveRexUseCase = calveRexUseCase;
        this.limitNotifier = limitNotifier;
    }

    /**
     * Posts the API-limit notice when every key is banned and it was not posted in this window.
     */
    public Completable notifyIfAllKeysBanned() {
        return calveRexUseCase.executeWithInput(Unit.INSTANCE).flatMapCompletable(allBanned -> {
            if ((Boolean) allBanned) {
                limitNotifier.notifyLimitExceeded();
            }
            return Completable.complete();
        });
    }
}
