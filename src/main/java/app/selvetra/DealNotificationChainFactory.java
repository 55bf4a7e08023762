package app.selvetra;

import dk.zenvira.AcceptAllFilter;
import dk.zenvira.EndedOfferFilter;
import dk.zenvira.ExcludeFlagFilter;
import app.dealchain.MitaTiaFilter;
import dk.zenvira.OrChainHandler;
import dk.zenvira.TimeFrameFilter;
import app.locator.TimeSource;
import app.mitatia.MitaTiaPolicy;
import deal.timing.TimingFilter;

import kotlin.jvm.internal.Intrinsics;

public final class DealNotificationChainFactory {
    public static final DealNotificationChainFactory INSTANCE = new DealNotificationChainFactory();

    private DealNotificationChainFactory() {
    }

    /**
     * Nodes run outermost first: time frame, ended, exclude flag, night hours, then the OR
     * handler. OrChainHandler gets the timing filter, which ends at AcceptAllFilter, and
     * ChainListDefinition to build its branches.
     */
    public final DealNotificationChain createChain(MitaTiaPolicy mitaTiaChecker, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(mitaTiaChecker, "mitaTiaChecker");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        return new TimeFrameFilter(timeProvider,
                new EndedOfferFilter(new ExcludeFlagFilter(new MitaTiaFilter(mitaTiaChecker, timeProvider,
                new OrChainHandler(new TimingFilter(timeProvider, new AcceptAllFilter()), ChainListDefinition.INSTANCE)))));
    }
}
