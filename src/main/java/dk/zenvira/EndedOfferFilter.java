package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import model.DealContext;

import app.locator.TimeSource;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;

/**
 * Stops offers whose end time has passed and hands the rest to the next link.
 */
public final class EndedOfferFilter extends DealNotificationChain {
    private final TimeSource timeProvider;

    public EndedOfferFilter(TimeSource timeProvider, DealNotificationChain chain) {
        super(chain);
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeProvider = timeProvider;
    }

    private final boolean isEnded(DealOffer offer) {
        // Strictly greater, so an offer ending exactly now still passes. Both times must use the
        // same unit and epoch; an offer whose end time is not tracked has none to pass.
        return offer.hasEndTime() && this.timeProvider.getCurrentTime() > offer.getEndTime();
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return isEnded(dealOffer) ? DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null) : passToNext(dealOffer, dealContext);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return true;
    }
}
