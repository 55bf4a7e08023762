/*
 * Listing formats keyed by a lowercase string value. findByValue scans the constants and returns
 * null when no value matches, a null input included.
 */
package app.deals2;

import app.criteria.ValueEnum;

public enum ListingType implements ValueEnum {
   AUCTION("auction"),
   BUY_IT_NOW("buy_it_now"),
   AUCTION_AND_BUY_IT_NOW("auction_and_buy_it_now"),
   BEST_OFFER("best_offer"),
   CLASSIFIED_AD("classified_ad");

   private final String value;

   ListingType(String str) {
      value = str;
   }

   public ValueEnum parse(Object obj) {
      // The cast throws ClassCastException for input that is not a String.
      return findByValue((String) obj);
   }

   public String getValue() {
      return value;
   }

   public ValueEnum findByValue(String str) {
      for (ListingType regionType : values()) {
         if (regionType.getValue().equals(str)) {
            return regionType;
         }
      }
      return null;
   }

   public Class getType() {
      return String.class;
   }
}
