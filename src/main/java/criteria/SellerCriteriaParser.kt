/*
 * Maps specific-seller criteria to three search parameters and back: a fixed flag, an
 * include/exclude mode code and a comma-joined seller list. The two mode maps must stay mirror
 * images so a serialized mode parses back to the same FilterMode.
 */
package criteria

import app.criteria.FilterMode
import app.criteria2.SpecificSellerCriteria
import deal2.DealCriteria

internal class SellerCriteriaParser : SearchParamParser<SpecificSellerCriteria> {

  override fun getParamKeys(): List<String> = listOf(
      SELLERS_KEY,
      FILTER_KEY,
      "LH_SpecificSeller"
  )

  override fun getDeals(dealCriteria: SpecificSellerCriteria): List<Pair<String, String>> {
    return serialize(dealCriteria)
  }

  override fun isValid(dealCriteria: SpecificSellerCriteria): Boolean {
    return isSupported(dealCriteria)
}

  override fun isSearchable(dealCriteria: DealCriteria): Boolean =
      dealCriteria is SpecificSellerCriteria

  override fun createFromParams(params: Map<String, String>): SpecificSellerCriteria {
    // getValue throws if the mode or seller key is missing, or if the mode code is neither "1" nor
    // "2".
    val sellerMode = codeToType.getValue(params.getValue(FILTER_KEY))
    val builder = SpecificSellerCriteria.Builder(sellerMode)
    // Sellers may be separated by commas or spaces; "a,b c" becomes a, b and c, and empty pieces
    // from doubled separators are dropped.
    val sellers = params.getValue(SELLERS_KEY).split(",").map { seller ->
      seller.split(" ")
    }

    sellers.flatten().filter { it.isNotEmpty() }.forEach { seller ->
      builder.addCriteria(seller)
    }

    return builder.build() as SpecificSellerCriteria
  }

  private fun serialize(dealCriteria: SpecificSellerCriteria): List<Pair<String, String>> {
    val filterCode = typeToCode.getValue(dealCriteria.seller)
    val sellerList = dealCriteria.list
    // Joins with commas and no trailing delimiter, so [a, b] gives "a,b".
    val sellers = sellerList.foldIndexed("") { index, acc, item ->
      val delimiter = when {
        index > 0 -> ","
        else -> ""
      }

      "$acc$delimiter$item"
    }

    return listOf(
        "LH_SpecificSeller" to "1",
        FILTER_KEY to filterCode,
        SELLERS_KEY to sellers
    )
  }

  private fun isSupported(dealCriteria: SpecificSellerCriteria): Boolean {
    return true
  }

  companion object {
    private val typeToCode = mapOf(
        FilterMode.INCLUDE to "1",
        FilterMode.EXCLUDE to "2"
    )
    private val codeToType = mapOf(
        "1" to FilterMode.INCLUDE,
        "2" to FilterMode.EXCLUDE
    )
  }
}

private const val SELLERS_KEY = "_sasl"
private const val FILTER_KEY = "_saslop"
