/*
 * Builds the full list of deal criteria to apply. The given criteria are indexed by type, and each
 * CriteriaType is visited in declaration order and matched with its own criteria or a default. The
 * excluded-words and specific-seller kinds are then expanded through their lookups, and everything
 * is collected into one list. No work happens until the returned Single is subscribed.
 */
package app.cleanup;

import app.criteria.FilterMode;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ListCriteria;
import app.criteria2.SpecificSellerCriteria;
import app.remoteconfig.base.RemoteConfigBase;

import deal2.CriteriaType;
import deal2.DealCriteria;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;

import lookup.ExcludedCriteriaLookup;
import lookup.SellerCriteriaLookup;

public final class CriteriaExpansionUseCase extends RemoteConfigBase {

    private final ExcludedCriteriaLookup excludedCriteriaExpander;
    private final SellerCriteriaLookup sellerCriteriaExpander;

    public CriteriaExpansionUseCase(
            ExcludedCriteriaLookup excludedCriteriaExpander,
            SellerCriteriaLookup sellerCriteriaExpander
    ) {
        this.excludedCriteriaExpander = excludedCriteriaExpander;
        this.sellerCriteriaExpander = sellerCriteriaExpander;
    }

    @Override
    public Single execute(Object input) {
        return expandAll((List<DealCriteria>) input);
    }

    // Every criteria type is emitted once: the given criteria, or a default one where missing.
    public Single expandAll(List<DealCriteria> criteria) {
        // fromCallable reads the input list only on subscription, and concatMapMaybe keeps results
        // in CriteriaType order, not input order. A type with neither given criteria nor a default
        // yields an empty Maybe and is left out.
        return Single.fromCallable(() -> toCriteriaMap(criteria))
                .flatMap(criteriaMap -> Observable.fromIterable(ArraysKt.toList(CriteriaType.values()))
                .concatMapMaybe(type -> {
                    DealCriteria resolved = findOrDefault(criteriaMap,
                            type
                    );
                    return resolved != null ? Maybe.just(resolved) : Maybe.<DealCriteria>empty();
                })
                .concatMapMaybe(this::expandCriteria)
                .toList());
    }

    // Later entries of the same type replace earlier ones.
    private static Map<CriteriaType, DealCriteria> toCriteriaMap(List<DealCriteria> input) {
        // Example: [words A, words B, seller S] gives {EXCLUDED_WORDS: B, SPECIFIC_SELLER: S};
        // insertion order does not shape the output, which follows CriteriaType order.
        Map<CriteriaType, DealCriteria> map = new LinkedHashMap<>();
        for (DealCriteria criteria : input) {
            map.put(criteria.getType(), criteria);
        }
        return map;
    }

    /**
     * Only these two types have defaults; the seller default is built in EXCLUDE mode, and every
     * other type maps to null.
     */
    private ListCriteria createDefaultCriteria(CriteriaType type) {
        return switch (type) {
            case SPECIFIC_SELLER -> new SpecificSellerCriteria(FilterMode.EXCLUDE);
            case EXCLUDED_WORDS -> new ExcludedWordsCriteria();
            default -> null;
        };
    }

    private Maybe expandCriteria(DealCriteria criteria) {
        // Criteria of neither lookup class pass through unchanged as a single-item Maybe.
        return criteria instanceof ExcludedWordsCriteria ? excludedCriteriaExpander.fetchExcluded((ExcludedWordsCriteria) criteria) :
                criteria instanceof SpecificSellerCriteria ? sellerCriteriaExpander.fetchSellerCriteria((SpecificSellerCriteria) criteria) :
                        Maybe.just(criteria);
    }

    private DealCriteria findOrDefault(Map<CriteriaType, DealCriteria> criteriaMap, CriteriaType type) {
        DealCriteria criteria = criteriaMap.get(type);
        return criteria != null ? criteria : createDefaultCriteria(type);
    }
}
