package app.deals2;

public enum ItemCondition {
   NEW,
   USED;

   /**
    * Built once from values() when the class initializes.
    */
   private static final kw.a_2 entries = kw.b_2.a(values());
}
