/*
 * Chain link that rejects outright: once it applies, each offer is marked not notified and never
 * reaches the next link. The offer itself is not inspected.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;

public final class ExcludeFlagFilter extends DealNotificationChain {
    public ExcludeFlagFilter(DealNotificationChain dealNotificationChain) {
        super(dealNotificationChain);
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return DealNotificationConditionResult.Factory.markNotNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // Applies only with a context that lacks flag N, and a null context does not match.
        return (dealContext == null || dealContext.hasFlagN()) ? false : true;
    }
}
