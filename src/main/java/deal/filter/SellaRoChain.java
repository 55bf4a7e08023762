/*
 * Checks a deal offer against a list of criteria by looking up a filter for each criterion's type
 * and requiring every filter to accept. Only PRICE has a registered filter; criteria of any other
 * type get a filter that accepts everything.
 */
package deal.filter;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import deal2.CriteriaType;
import deal2.DealCriteria;

import app.deals2.DealOffer;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class SellaRoChain {
    /**
     * Fixed at construction; this mapping decides which SellaRo handles each criterion type.
     */
    private final Map<CriteriaType, SellaRo> filtersByType;

    public SellaRoChain() {
        filtersByType = MapsKt.mapOf(
                new Pair<>(CriteriaType.PRICE, new PriceSellaRo())
        );
    }

    private boolean matchesOne(@NonNull final DealCriteria dealCriteria, @NonNull final DealOffer dealOffer) {
        final SellaRo filterToApply = getFilterByType(dealCriteria.getType());
        return filterToApply.matches(dealCriteria, dealOffer);
    }

    private SellaRo getFilterByType(@NonNull final CriteriaType type) {
        final SellaRo sellaRo = filtersByType.get(type);
        // An unregistered type gets a new accept-all filter on every lookup, so criteria of that
        // type never reject an offer.
        return sellaRo != null ? sellaRo : new AcceptAllFilter();
    }

    /**
     * Stops at the first criterion that fails; an empty list returns true, so an offer always
     * matches when there are no criteria.
     */
    public boolean matchesAll(@NonNull final List<DealCriteria> criteriaList, @NonNull final DealOffer dealOffer) {
        for (final DealCriteria dealCriteria : criteriaList) {
            if (!matchesOne(dealCriteria, dealOffer)) {
                return false;
            }
        }
        return true;
    }

    private static final class AcceptAllFilter extends SellaRo {
        @Override
        protected boolean matchesCriteria(@NotNull final DealCriteria dealCriteria, @NotNull final DealOffer dealOffer) {
            return true;
        }
    }
}
