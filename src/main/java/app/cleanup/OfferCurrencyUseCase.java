/*
 * Runs two Completables in sequence: the repository's observeFavorites() step, then the conversion
 * manager's acknowledgeConversion().
 */
package app.cleanup;

import app.base.BaseComponent;
import app.currency.CurrencyConversionManager;

import data.tutorial.repository.TutorialRepository;

import io.reactivex.rxjava3.core.Completable;

import kotlin.Unit;

public final class OfferCurrencyUseCase extends BaseComponent {

    private final TutorialRepository dealOfferRepository;
    private final CurrencyConversionManager currencyConversionDetector;

    public OfferCurrencyUseCase(
            TutorialRepository dealOfferRepository,
            CurrencyConversionManager currencyConversionDetector
    ) {
        this.dealOfferRepository = dealOfferRepository;
        this.currencyConversionDetector = currencyConversionDetector;
    }

    @Override
    public Completable execute(Object input) {
        return execute((Unit) input);
    }

    public Completable execute(Unit input) {
        // acknowledgeConversion() is called right away to build its Completable, but andThen
        // subscribes to it only after the first step completes; if that step errors, the second is
        // skipped and the error passes on.
        return dealOfferRepository.observeFavorites().andThen(
                currencyConversionDetector.acknowledgeConversion()
        );
    }

}
