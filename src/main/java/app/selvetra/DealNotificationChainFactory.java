package app.selvetra;

import dk.zenvira.AcceptAllFilter;
import dk.zenvira.EndedOfferFilter;
import dk.zenvira.ExcludeFlagFilter;
import dk.zenvira.ItemFlagFilter;
import dk.zenvira.OrChainHandler;
import dk.zenvira.TimeFrameFilter;
import app.locator.TimeSource;
import app.mitatia.MitaTiaPolicy;
import deal.timing.DealExpiryChain;

import kotlin.jvm.internal.Intrinsics;

public final class DealNotificationChainFactory {
    public static final DealNotificationChainFactory INSTANCE = new DealNotificationChainFactory();

    private DealNotificationChainFactory() {
    }

    /**
     * Nodes run outermost first: ended, item flag, exclude flag, night hours, then the OR
     * handler. OrChainHandler gets the expiry chain, which ends at AcceptAllFilter, and
     * ChainListDefinition to build its branches.
     */
    public final DealNotificationChain createChain(MitaTiaPolicy mitaTiaChecker, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(mitaTiaChecker, "mitaTiaChecker");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        return new EndedOfferFilter(timeProvider,
                new ItemFlagFilter(new ExcludeFlagFilter(new TimeFrameFilter(mitaTiaChecker, timeProvider,
                new OrChainHandler(new DealExpiryChain(timeProvider, new AcceptAllFilter()), ChainListDefinition.INSTANCE)))));
    }
}
