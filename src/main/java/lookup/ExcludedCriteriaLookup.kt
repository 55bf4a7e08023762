/*
 * Merges words fetched from the repository into the given excluded-words criteria; toList emits
 * only after the Flowable completes.
 */
package lookup

import app.criteria2.ExcludedWordsCriteria
import jallerel.DealFetcher
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

class ExcludedCriteriaLookup(private val repository: DealFetcher) {

  fun fetchExcluded(criteria: ExcludedWordsCriteria): Maybe<ExcludedWordsCriteria> =
      (repository.get() as Flowable<String>)
          .toList()
          .flatMapMaybe(ExcludedCriteriaMapper(criteria))
}
