/*
 * Runs a deal search through SearchRepository after dropping every ConditionCriteria from the
 * requested criteria. execute(Object) casts its input to SearchInput and forwards it to the typed
 * execute. The typed execute passes the filtered criteria, the location type and the category id
 * to searchDeals and returns the repository's Single unchanged. SearchInput is a value holder with
 * final fields; its equality, hash and text form cover all three.
 */
package app.search;

import app.criteria.Country;
import app.criteria2.ConditionCriteria;
import app.mapping2.ItemFlowMapper;
import app.repository.SearchRepository;

import deal2.DealCriteria;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;

public final class SearchUseCase extends ItemFlowMapper {
    private final SearchRepository repository;

    public SearchUseCase(SearchRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Builds a new list, so the caller's criteria are left untouched. Kept criteria stay in their
     * original order, and an empty input gives an empty list.
     */
    private final List<DealCriteria> removeExcluded(List<? extends DealCriteria> list) {
        List<DealCriteria> filtered = new ArrayList<>();
        for (DealCriteria criteria : list) {
            if (!(criteria instanceof ConditionCriteria)) {
                filtered.add(criteria);
            }
        }
        return filtered;
    }

    @Override
    public Single execute(Object input) {
        return execute((SearchInput) input);
    }

    public Single execute(SearchInput input) {
        Intrinsics.checkNotNullParameter(input, "input");
        // categoryId may be null at this point, because SearchInput does not check it.
        return this.repository.searchDeals(removeExcluded(input.getCriteria()), input.getLocationType(), input.getCategoryId());
    }

    public static final class SearchInput {
        private final String categoryId;
        private final List<DealCriteria> criteria;
        private final Country locationType;

        /**
         * criteria and locationType must be non-null; categoryId is optional. The list is stored
         * as given, not copied, so later changes made through the caller's reference show up in
         * getCriteria.
         */
        public SearchInput(List<? extends DealCriteria> list, Country locationType, String categoryId) {
            Intrinsics.checkNotNullParameter(list, "criteria");
            Intrinsics.checkNotNullParameter(locationType, "locationType");
            this.criteria = (List<DealCriteria>) list;
            this.locationType = locationType;
            this.categoryId = categoryId;
        }

        public final String getCategoryId() {
            return this.categoryId;
        }

        public final List<DealCriteria> getCriteria() {
            return this.criteria;
        }

        public final Country getLocationType() {
            return this.locationType;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchInput)) {
                return false;
            }
            SearchInput searchInput = (SearchInput) obj;
            return Intrinsics.areEqual(this.criteria, searchInput.criteria) && this.locationType == searchInput.locationType && Intrinsics.areEqual(this.categoryId, searchInput.categoryId);
        }

        public int hashCode() {
            int result = this.criteria.hashCode();
            // Uses the usual multiply-by-31 combination, and a null categoryId contributes 0.
            // Example: criteria hash 1, location hash 2 and a null id give (1*31+2)*31+0 = 1023.
            int result2 = ((result * 31) + this.locationType.hashCode()) * 31;
            String str = this.categoryId;
            int hashCode = str == null ? 0 : str.hashCode();
            return result2 + hashCode;
        }

        public String toString() {
            return "Input(criteria=" + this.criteria + ", locationType=" + this.locationType + ", categoryId=" + this.categoryId + ")";
        }
    }
}
