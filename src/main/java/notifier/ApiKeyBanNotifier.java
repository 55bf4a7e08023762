package notifier;

import app.calverex.CalveRexUseCase;
import app.notifications3.EbayApiLimitNotifier;

/**
 * Pairs the all-keys-banned check (CalveRexUseCase) with the API-limit notice, as app.di3.AppModules
 * binds it. Nothing in the tree looks it up or calls a member of it, so it only holds the two.
 */
public final class ApiKeyBanNotifier {
    private final CalveRexUseCase calveRexUseCase;
    private final EbayApiLimitNotifier limitNotifier;

    public ApiKeyBanNotifier(CalveRexUseCase calveRexUseCase, EbayApiLimitNotifier limitNotifier) {
        this.calveRexUseCase = calveRexUseCase;
        this.limitNotifier = limitNotifier;
    }
}
