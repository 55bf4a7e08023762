/*
 * Given the next node of a deal notification chain, builds four filters, all pointing at that same
 * node: not-new, no-bids auction, price drop and auction type. DealNotificationChainFactory passes
 * this function to OrChainHandler to build its branches.
 */
package app.selvetra;

import dk.zenvira.AuctionTypeFilter;
import dk.zenvira.NoBidsAuctionFilter;
import dk.zenvira.NotNewFilter;
import dk.zenvira.PriceDropFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChainListDefinition extends Lambda implements Function1 {
    public static final ChainListDefinition INSTANCE = new ChainListDefinition();

    ChainListDefinition() {
        super(1);
    }

    public final List create(DealNotificationChain dealNotificationChain) {
        Intrinsics.checkNotNullParameter(dealNotificationChain, "nextChain");
        // The filters are not linked to one another. Every filter continues to the one shared
        // nextChain, and the list keeps the order written here.
        return CollectionsKt.listOf(new NotNewFilter(dealNotificationChain), new NoBidsAuctionFilter(dealNotificationChain), new PriceDropFilter(dealNotificationChain), new AuctionTypeFilter(dealNotificationChain));
    }

    @Override
    public Object invoke(Object nextChain) {
        return create((DealNotificationChain) nextChain);
    }
}
