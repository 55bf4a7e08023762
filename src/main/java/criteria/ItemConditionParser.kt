/*
 * Converts item condition criteria to and from one search parameter whose value is condition codes
 * joined by "|". Serializing needs a non-empty list and maps each condition to its code, while
 * parsing maps codes back and rejects the whole value if any code is unknown. The two companion
 * maps must stay mirror images so that a serialized value parses back to the same conditions.
 */
package criteria

import app.criteria2.ConditionCriteria
import app.deals2.ItemCondition
import deal2.DealCriteria

internal class ItemConditionParser : AbstractSearchParamParser<ConditionCriteria>() {

  override fun getParamKey(): String = "LH_ItemCondition"

  override fun getDeals(dealCriteria: ConditionCriteria): List<Pair<String, String>> {
    return serialize(dealCriteria)
  }

  override fun isValid(dealCriteria: ConditionCriteria): Boolean {
    return hasConditions(dealCriteria)
  }

  override fun isSearchable(dealCriteria: DealCriteria): Boolean =
      dealCriteria is ConditionCriteria

  /**
   * Any unrecognised code yields an empty ConditionCriteria: "1|2" gives NEW and USED, while "1|3"
   * or "" (which splits into one empty code) gives none.
   */
  override fun createSearchFromKey(values: String): ConditionCriteria {
    val splitList = values.split("|")
    val builder = ConditionCriteria.Builder()
    val notSupportedConditionIndex = splitList.indexOfFirst { it !in codeToCondition.keys }

    if (notSupportedConditionIndex > -1) return ConditionCriteria()

    splitList
        .map { codeToCondition[it] }
        .map { builder.addCriteria(it) }

    return builder.build() as ConditionCriteria
  }

  private fun serialize(dealCriteria: ConditionCriteria): List<Pair<String, String>> {
    val conditions = dealCriteria.list

    // Throws IllegalStateException on empty criteria, so isValid has to pass before getDeals is
    // called.
    check(dealCriteria.isNotEmpty()) { "Cannot create params from not supported criterias" }

    val conditionCode = conditions.foldIndexed("") { index, acc, condition ->
      val delimiter = when {
        index > 0 -> "|"
        else -> ""
      }
      // Every condition needs a code; the !! throws for any condition other than NEW or USED.
      val conditionCode = conditionToCode[condition]!!

      acc + delimiter + conditionCode
    }

    return listOf(paramKey to conditionCode)
  }

  private fun hasConditions(dealCriteria: ConditionCriteria): Boolean =
      dealCriteria.list.isNotEmpty()

  companion object {
    private val conditionToCode = mapOf(
        ItemCondition.NEW to NEW_CONDITION_CODE,
        ItemCondition.USED to USED_CONDITION_CODE
    )
    private val codeToCondition = mapOf(
        NEW_CONDITION_CODE to ItemCondition.NEW,
        USED_CONDITION_CODE to ItemCondition.USED
    )
  }
}

private const val NEW_CONDITION_CODE = "1"
private const val USED_CONDITION_CODE = "2"
