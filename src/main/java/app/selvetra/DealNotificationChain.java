/*
 * Base of a chain of responsibility over deal offers. check asks the node whether it matches; if
 * so, the node's handle produces the result, and otherwise the offer goes to the next node.
 * Subclasses implement matches and handle, and handle may call passToNext to continue down the
 * chain.
 */
package app.selvetra;

import dk.zenvira.OrChainHandler;
import model.DealContext;
import app.deals2.DealOffer;

import kotlin.jvm.internal.Intrinsics;

public abstract class DealNotificationChain {
    private final DealNotificationChain next;

    /**
     * Reached only after matches has returned true for the same offer and context.
     */
    protected abstract DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws OrChainHandler.ThrowingHandler.HandleException;

    public abstract boolean matches(DealOffer dealOffer, DealContext dealContext);

    public DealNotificationChain(DealNotificationChain next) {
        this.next = next;
    }

    public final DealNotificationConditionResult check(DealOffer dealOffer, DealContext dealContext) throws OrChainHandler.ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        if (matches(dealOffer, dealContext)) {
            return handle(dealOffer, dealContext);
        }
        return passToNext(dealOffer, dealContext);
    }

    protected final DealNotificationConditionResult passToNext(DealOffer dealOffer, DealContext dealContext) throws OrChainHandler.ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        DealNotificationChain dealNotificationChain = this.next;
        // The final node of a chain must match every offer it receives. If an offer passes a node
        // whose next is null, checkNotNull throws a NullPointerException.
        Intrinsics.checkNotNull(dealNotificationChain);
        return dealNotificationChain.check(dealOffer, dealContext);
    }
}
