/*
 * Chain link that applies when the context has a time frame. While the policy's isNightTime
 * returns true for the current time from timeProvider, every offer is marked not notified;
 * otherwise the offer goes to the next link.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import app.mitatia.MitaTiaPolicy;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import model.DealContext;

import app.locator.TimeSource;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;

public final class TimeFrameFilter extends DealNotificationChain {
    private final MitaTiaPolicy timeFrameChecker;
    private final TimeSource timeProvider;

    public TimeFrameFilter(MitaTiaPolicy timeFrameChecker, TimeSource timeProvider, DealNotificationChain next) {
        super(next);
        Intrinsics.checkNotNullParameter(timeFrameChecker, "timeFrameChecker");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeFrameChecker = timeFrameChecker;
        this.timeProvider = timeProvider;
    }

    private final boolean isInTimeFrame() {
        // Only the clock is checked, never the offer, so all offers get the same verdict at a
        // given moment.
        return this.timeFrameChecker.isNightTime(this.timeProvider.getCurrentTime());
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return isInTimeFrame() ? DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null) : passToNext(dealOffer, dealContext);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // A null context never matches.
        return dealContext != null && dealContext.hasTimeFrame();
    }
}
