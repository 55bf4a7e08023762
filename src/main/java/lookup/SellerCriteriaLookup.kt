package lookup

import app.criteria2.SpecificSellerCriteria
import jallerel.JalleRel
import io.reactivex.Maybe

class SellerCriteriaLookup(private val repository: JalleRel) {

  /**
   * Include-mode criteria are emitted unchanged, ignoring fetched names.
   */
  fun fetchSellerCriteria(criteria: SpecificSellerCriteria): Maybe<SpecificSellerCriteria> =
      repository.getNames()
          .J0()
          .flatMapMaybe(SellerCriteriaMapper(criteria))
}
