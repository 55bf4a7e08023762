/*
 * Lists the places where a deal can open, and each constant carries a string value. Lookup by
 * value scans the constants and throws NoSuchElementException when none matches. getType reports
 * String as the value type.
 */
package app.deals2;

import java.util.NoSuchElementException;

import app.criteria.ValueEnum;
import kotlin.jvm.internal.Intrinsics;

public enum DealBrowserType implements ValueEnum {
   INTERNAL_WEB_BROWSER("deal_browser_internal_web_browser"),
   EXTERNAL_WEB_BROWSER("deal_browser_external_web_browser"),
   EXTERNAL_APP("deal_browser_external_app");

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final String value;

   DealBrowserType(String str) {
      this.value = str;
   }

   public ValueEnum parse(Object obj) {
      // parse and findByValue are instance methods, so they can be called on any constant. The
      // cast throws ClassCastException for input that is not a String.
      return findByValue((String) obj);
   }

   public String getValue() {
      return this.value;
   }

   public ValueEnum findByValue(String str) {
      for (DealBrowserType dealBrowserType : values()) {
         if (Intrinsics.areEqual(dealBrowserType.value, str)) {
            return dealBrowserType;
         }
      }
      throw new NoSuchElementException("Array contains no element matching the predicate.");
   }

   public Class getType() {
      return String.class;
   }
}
