/*
 * Collects all names from the repository into one list once the Flowable completes, then merges
 * them into the seller criteria.
 */
package lookup

import app.criteria2.SpecificSellerCriteria
import jallerel.JalleRel
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

class SellerCriteriaLookup(private val repository: JalleRel) {

  fun fetchSellerCriteria(criteria: SpecificSellerCriteria): Maybe<SpecificSellerCriteria> =
      (repository.getNames() as Flowable<String>)
          .toList()
          .flatMapMaybe(SellerCriteriaMapper(criteria))
}
