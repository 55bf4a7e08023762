/*
 * Chain link that applies to every offer in any context and marks it notified without passing it
 * on.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;

public final class AcceptAllFilter extends DealNotificationChain {
    public AcceptAllFilter() {
        // Built with a null next link, unlike the other filters, which take theirs as a
        // constructor argument.
        super(null);
    }

    @Override // app.selvetra.DealNotificationChain
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return DealNotificationConditionResult.Factory.markNotified$default(DealNotificationConditionResult.Companion, dealOffer, 0L, 2, null);
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return true;
    }
}
