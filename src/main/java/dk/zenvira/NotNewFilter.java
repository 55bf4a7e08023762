/*
 * Chain link that applies only when the context carries both flag N and flag O. It then passes on
 * offers whose status is NEW and marks every other status not notified.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import dk.zenvira.OrChainHandler.ThrowingHandler;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;
import app.deals2.DealStatus;

public final class NotNewFilter extends DealNotificationChain {
    public NotNewFilter(DealNotificationChain dealNotificationChain) {
        super(dealNotificationChain);
    }

    private final boolean isNotNew(DealOffer dealOffer) {
        return dealOffer.getStatus() != DealStatus.NEW;
    }

    private final boolean hasFlagN(DealContext dealContext) {
        // Each flag check treats a null context as the flag being absent, so a null context never
        // matches.
        return dealContext != null && dealContext.hasFlagN();
    }

    private final boolean hasFlagO(DealContext dealContext) {
        return dealContext != null && dealContext.hasFlagO();
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // For example, an UPDATED offer stops here, while a NEW one continues down the chain.
        return isNotNew(dealOffer) ? DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null) : passToNext(dealOffer, dealContext);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return hasFlagN(dealContext) && hasFlagO(dealContext);
    }
}
