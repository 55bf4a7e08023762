/*
 * Two item conditions, new or used, also held in a private Kotlin EnumEntries list.
 */
package app.deals2;

public enum ItemCondition {
   NEW,
   USED;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
