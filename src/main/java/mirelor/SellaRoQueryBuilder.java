/*
 * Translates a single filter option into a Realm query condition. buildQuery dispatches on the
 * option's runtime type to one private helper, which adds its condition to the given query and
 * returns the query Realm hands back. Enum-valued choices are matched as their toString names, and
 * one listing-type choice may expand to several stored values. An option of a type not handled
 * here throws NoWhenBranchMatchedException.
 */
package mirelor;

import app.mitera.SellaRoAvailableOption;
import app.mitera.SellaRoBidCountOption;
import app.mitera.SellaRoSynoRoOption;
import app.mitera.SellaRoSynoRoOption.SynoRoType;
import app.mitera.SellaRoMutedOption;
import app.mitera.SellaRoNoneOption;
import app.mitera.SellaRoOption;
import app.mitera.SellaRoStatusOption;

import app.deals2.DealStatus;
import app.deals2.ListingType;

import kotlin.collections.CollectionsKt;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies one SellaRoOption to a Realm query; each option kind adds exactly one condition and
 * returns the resulting query.
 */
public final class SellaRoQueryBuilder {

    /**
     * Maps each chosen SynoRoType to its ListingType values, flattens them and matches auctionType
     * against their string names. For example, AUCTION plus BUY_IT_NOW gives AUCTION,
     * AUCTION_AND_BUY_IT_NOW, BUY_IT_NOW and AUCTION_AND_BUY_IT_NOW, with the shared value listed
     * twice.
     */
    private final RealmQuery applyDealTypeFilter(RealmQuery query, SellaRoSynoRoOption sellaRoOption) {
        Iterable types = sellaRoOption.getTypes();
        // Presizes with the element count when types is a Collection, otherwise with 10.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(types, 10));
        for (Iterator it = types.iterator(); it.hasNext(); it = it) {
            arrayList.add(mapDealTypes((SynoRoType) it.next()));
        }
        Iterable v = CollectionsKt.flatten(arrayList);
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(v, 10));
        for (Iterator it2 = v.iterator(); it2.hasNext(); it2 = it2) {
            arrayList2.add(((ListingType) it2.next()).toString());
        }
        RealmQuery t = query.in("auctionType", (String[]) arrayList2.toArray(new String[0]));
        Intrinsics.checkNotNullExpressionValue(t, "in(...)");
        return t;
    }

    /**
     * Builds a lastBidCount range from whichever bounds are present: both give from..to, only from
     * gives from..Integer.MAX_VALUE, and only to gives 0..to. An option with neither bound throws
     * IllegalStateException. For example, from 3 with no to yields between 3 and 2147483647.
     */
    private final RealmQuery applyBidCountFilter(RealmQuery query, SellaRoBidCountOption sellaRoOption) {
        if (sellaRoOption.hasFrom() && sellaRoOption.hasTo()) {
            Integer from = sellaRoOption.getFrom();
            // hasFrom being true is relied on to mean getFrom is non-null; otherwise checkNotNull
            // throws NullPointerException.
            Intrinsics.checkNotNull(from);
            int intValue = from;
            Integer to = sellaRoOption.getTo();
            Intrinsics.checkNotNull(to);
            RealmQuery between = query.between("lastBidCount", intValue, to);
            Intrinsics.checkNotNullExpressionValue(between, "between(...)");
            return between;
        } else if (sellaRoOption.hasFrom()) {
            Integer from2 = sellaRoOption.getFrom();
            Intrinsics.checkNotNull(from2);
            RealmQuery between2 = query.between("lastBidCount", from2, Integer.MAX_VALUE);
            Intrinsics.checkNotNullExpressionValue(between2, "between(...)");
            return between2;
        } else if (!sellaRoOption.hasTo()) {
            throw new IllegalStateException();
        } else {
            Integer to2 = sellaRoOption.getTo();
            Intrinsics.checkNotNull(to2);
            // The lower bound of 0 excludes negative counts in the case where only to is set.
            RealmQuery between3 = query.between("lastBidCount", 0, to2);
            Intrinsics.checkNotNullExpressionValue(between3, "between(...)");
            return between3;
        }
    }

    /**
     * ONLY_AVAILABLE and ONLY_NOT_AVAILABLE map to isAvailable equal to true and false. Any other
     * enum constant throws NoWhenBranchMatchedException, so a new constant needs its own case.
     */
    private final RealmQuery applyAvailableFilter(RealmQuery query, SellaRoAvailableOption sellaRoOption) {
        Boolean bool;
        switch (sellaRoOption.getType()) {
            case ONLY_AVAILABLE:
                bool = Boolean.TRUE;
                break;
            case ONLY_NOT_AVAILABLE:
                bool = Boolean.FALSE;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return query.equalTo("isAvailable", bool);
    }

    /**
     * Same pattern as the availability filter, applied to the muted field.
     */
    private final RealmQuery applyRalviBex(RealmQuery query, SellaRoMutedOption sellaRoOption) {
        Boolean bool;
        switch (sellaRoOption.getType()) {
            case ONLY_MUTED:
                bool = Boolean.TRUE;
                break;
            case ONLY_NOT_MUTED:
                bool = Boolean.FALSE;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return query.equalTo("muted", bool);
    }

    /**
     * Adds no field condition and keeps one result per link value; this is the whole effect of the
     * none option.
     */
    private final RealmQuery applyDistinctLinkFilter(RealmQuery query) {
        RealmQuery distinct = query.distinct("link");
        Intrinsics.checkNotNullExpressionValue(distinct, "distinct(...)");
        return distinct;
    }

    /**
     * Matches offerStateType against the toString names of the selected DealStatus values, so
     * renaming an enum constant changes which stored value it matches.
     */
    private final RealmQuery applyOfferStateFilter(RealmQuery query, SellaRoStatusOption sellaRoOption) {
        Iterable statuses = sellaRoOption.getStatuses();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(statuses, 10));
        for (Iterator it = statuses.iterator(); it.hasNext(); it = it) {
            arrayList.add(offerStateName((DealStatus) it.next()));
        }
        RealmQuery t = query.in("offerStateType", (String[]) arrayList.toArray(new String[0]));
        Intrinsics.checkNotNullExpressionValue(t, "in(...)");
        return t;
    }

    /**
     * AUCTION and BUY_IT_NOW each also include AUCTION_AND_BUY_IT_NOW, so a listing offering both
     * matches either choice; CLASSIFIED_AD maps only to itself.
     */
    private final List mapDealTypes(SynoRoType synoRoType) {
        switch (synoRoType) {
            case AUCTION:
                return CollectionsKt.listOf(new ListingType[]{ListingType.AUCTION, ListingType.AUCTION_AND_BUY_IT_NOW});
            case BUY_IT_NOW:
                return CollectionsKt.listOf(new ListingType[]{ListingType.BUY_IT_NOW, ListingType.AUCTION_AND_BUY_IT_NOW});
            case CLASSIFIED_AD:
                return CollectionsKt.listOf(ListingType.CLASSIFIED_AD);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    private final String offerStateName(DealStatus status) {
        return status.toString();
    }

    /**
     * The instanceof checks run in a fixed order, so an option that implements more than one of
     * these types gets the first matching filter only.
     */
    public final RealmQuery buildQuery(RealmQuery query, SellaRoOption sellaRoOption) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(sellaRoOption, "sellaRoOption");
        if (sellaRoOption instanceof SellaRoSynoRoOption) {
            return applyDealTypeFilter(query, (SellaRoSynoRoOption) sellaRoOption);
        }
        if (sellaRoOption instanceof SellaRoMutedOption) {
            RealmQuery applyRalviBex = applyRalviBex(query, (SellaRoMutedOption) sellaRoOption);
            Intrinsics.checkNotNullExpressionValue(applyRalviBex, "handleFilterMutedOption(...)");
            return applyRalviBex;
        } else if (sellaRoOption instanceof SellaRoStatusOption) {
            return applyOfferStateFilter(query, (SellaRoStatusOption) sellaRoOption);
        } else {
            if (sellaRoOption instanceof SellaRoBidCountOption) {
                return applyBidCountFilter(query, (SellaRoBidCountOption) sellaRoOption);
            }
            if (!(sellaRoOption instanceof SellaRoAvailableOption)) {
                if (sellaRoOption instanceof SellaRoNoneOption) {
                    return applyDistinctLinkFilter(query);
                }
                // Any SellaRoOption subtype not handled above ends here.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            RealmQuery applyAvailableFilter = applyAvailableFilter(query, (SellaRoAvailableOption) sellaRoOption);
            Intrinsics.checkNotNullExpressionValue(applyAvailableFilter, "handleFilterAvailableOption(...)");
            return applyAvailableFilter;
        }
    }
}
