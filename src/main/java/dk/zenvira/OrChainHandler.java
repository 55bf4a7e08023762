/*
 * Chain link that tries a list of sub-handlers and returns the first result among them, passing
 * the deal on to the next link otherwise. The list comes from a provider given a ThrowingHandler,
 * whose handle always throws HandleException; that is the one failure tolerated from a
 * sub-handler's check. handle checks every matching sub-handler in list order and records thrown
 * exceptions as Failure values. It passes the deal on when any check failed or none matched.
 */
package dk.zenvira;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;
import model.DealContext;
import app.deals2.DealOffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrChainHandler extends DealNotificationChain {

    /**
     * Sub-handlers in the order the provider returned them; fixed at construction.
     */
    private final List handlers;

    public OrChainHandler(DealNotificationChain next, Function1 orChainListProvider) {
        super(next);
        Intrinsics.checkNotNullParameter(orChainListProvider, "orChainListProvider");
        this.handlers = (List) orChainListProvider.invoke(new ThrowingHandler());
    }

    @Override
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws ThrowingHandler.HandleException {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        Iterable iterable = this.handlers;
        ArrayList arrayList = new ArrayList();
        for (Object element : iterable) {
            Object handler = element;
            if (((DealNotificationChain) handler).matches(dealOffer, dealContext)) {
                arrayList.add(handler);
            }
        }
        // Runs check on each matching handler; a thrown exception becomes a Failure, so later
        // handlers are still checked unless it is not a HandleException.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (DealNotificationChain dealNotificationChain : (ArrayList<DealNotificationChain>) arrayList) {
            Object result;
            try {
                result = dealNotificationChain.check(dealOffer, dealContext);
            } catch (Throwable throwable) {
                result = new Failure(throwable);
            }
            // Any other failure ends handling at once with IllegalStateException, and the handlers
            // after it are not checked.
            ensureHandleException(result);
            collection.add(result);
        }
        List results = CollectionsKt.toList(collection);
        // The results are used only if every matching handler succeeded
        for (Object result : results) {
            if (result instanceof Failure) {
                results = null;
                break;
            }
        }
        if (results != null) {
            // Example: two matching handlers returning R1 and R2 give R1; one returning R1 and one
            // throwing HandleException give no result, and the deal goes to passToNext.
            DealNotificationConditionResult dealNotificationConditionResult = (DealNotificationConditionResult) CollectionsKt.firstOrNull(results);
            if (dealNotificationConditionResult != null) {
                return dealNotificationConditionResult;
            }
        }
        // Also reached when no handler matched, since firstOrNull of an empty list is null.
        return passToNext(dealOffer, dealContext);
    }

    private final void ensureHandleException(Object result) {
        if (!(result instanceof Failure)) {
            return;
        }
        Throwable throwable = ((Failure) result).exception;
        if (!(throwable instanceof ThrowingHandler.HandleException)) {
            throw new IllegalStateException("Only HandleException is allowed here".toString());
        }
    }

    @Override // app.selvetra.DealNotificationChain
    public boolean matches(DealOffer dealOffer, DealContext dealContext) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return true;
    }

    /**
     * A handler's check that threw, kept in the place of its result.
     */
    private static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static final class ThrowingHandler extends DealNotificationChain {

        public static final class HandleException extends Exception {
        }

        public ThrowingHandler() {
            super(null);
        }

        @Override // app.selvetra.DealNotificationChain
        protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext dealContext) throws HandleException {
            Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
            throw new HandleException();
        }

        @Override // app.selvetra.DealNotificationChain
        public boolean matches(DealOffer dealOffer, DealContext dealContext) {
            Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
            return true;
        }
    }
}
