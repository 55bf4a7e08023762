/*
 * Chain link that marks any offer with its item flag set as not notified, without passing it on.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealOffer;

public final class ItemFlagFilter extends DealNotificationChain {
    public ItemFlagFilter(DealNotificationChain dealNotificationChain) {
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
        // Only the offer decides here, so this also works with a null context.
        return dealOffer.isItemFlagged();
    }
}
