/*
 * Combines a criteria's own excluded words with a global list, producing an empty Maybe when both
 * lists are empty.
 */
package lookup

import app.criteria2.ExcludedWordsCriteria
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

internal class ExcludedCriteriaMapper(private val criteria: ExcludedWordsCriteria) :
    Function<List<String>, MaybeSource<ExcludedWordsCriteria>> {

  override fun apply(t: List<String>): MaybeSource<ExcludedWordsCriteria> =
      filterExcluded(t)

  private fun filterExcluded(globalExcludedList: List<String>): MaybeSource<ExcludedWordsCriteria> {
    return when {
      globalExcludedList.isEmpty() && criteria.list.isEmpty() -> Maybe.empty()
      else -> {
        // The criteria's own words come first and distinct keeps first occurrences: [a, b] with
        // [b, c] gives [a, b, c].
        val excludedCriteria = (criteria.list + globalExcludedList).distinct()

        Maybe.just(
            ExcludedWordsCriteria.newBuilder()
                .addAllCriteria(excludedCriteria)
                .build() as ExcludedWordsCriteria
        )
      }
    }
  }
}
