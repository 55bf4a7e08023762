package lookup

import app.criteria2.ExcludedWordsCriteria
import jallerel.DealFetcher
import io.reactivex.Maybe

class ExcludedCriteriaLookup(private val repository: DealFetcher) {

  /**
   * Emits nothing when neither list has any words.
   */
  fun fetchExcluded(criteria: ExcludedWordsCriteria): Maybe<ExcludedWordsCriteria> =
      repository.get()
          .J0()
          .flatMapMaybe(ExcludedCriteriaMapper(criteria))
}
