/*
 * Merges a global seller list into seller criteria while keeping the criteria's filter mode.
 */
package lookup

import app.criteria.FilterMode
import app.criteria2.SpecificSellerCriteria
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

internal class SellerCriteriaMapper(private val criteria: SpecificSellerCriteria) :
    Function<List<String>, MaybeSource<SpecificSellerCriteria>> {

  override fun apply(t: List<String>): MaybeSource<SpecificSellerCriteria> =
      filterSellerCriteria(t)

  private fun filterSellerCriteria(globalExcludedList: List<String>): MaybeSource<SpecificSellerCriteria> {
    return when {
      // Include-mode criteria pass through unchanged and never receive the global list, even when
      // their own list is empty.
      criteria.seller == FilterMode.INCLUDE -> Maybe.just(criteria)
      globalExcludedList.isEmpty() && criteria.list.isEmpty() -> Maybe.empty()
      else -> {
        // Own sellers come first and duplicates are dropped: [x] with [x, y] gives [x, y] in
        // EXCLUDE mode.
        val sellerCriteria = (criteria.list + globalExcludedList).distinct()

        Maybe.just(
            SpecificSellerCriteria.newBuilder(criteria.seller)
                .addAllCriteria(sellerCriteria)
                .build() as SpecificSellerCriteria
        )
      }
    }
  }
}
