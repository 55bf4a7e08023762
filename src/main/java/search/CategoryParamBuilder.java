/*
 * Rewrites a query-string fragment so its category comes from the argument: every "&_sacat=" and
 * "&_dcat=" parameter with a numeric value is removed, then one "&_sacat=" parameter is appended.
 */
package search;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public final class CategoryParamBuilder {

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Both patterns need the leading & and digits only, so a parameter at the very start without
     * &, or with a non-numeric value, stays in place.
     */
    private final Regex sacatPattern = new Regex("&_sacat=(\\d+)");
    private final Regex dcatPattern = new Regex("&_dcat=(\\d+)");



    // Strips existing category parameters from the extra and appends the given category.
    public final String buildCategoryParams(String extra, String categoryId) {
        // Example: extra "&q=a&_sacat=12&_dcat=5" with categoryId "34" gives "&q=a&_sacat=34"; a
        // null categoryId gives "&q=a".
        Intrinsics.checkNotNullParameter(extra, "extra");
        extra = this.sacatPattern.replace(extra, "");
        extra = this.dcatPattern.replace(extra, "");
        return extra + this.buildSacatParam(categoryId);
    }




    /**
     * A null categoryId yields the empty string, so nothing is appended.
     */
    private String buildSacatParam(String categoryId) {
        CharSequence param;
        if (categoryId != null) {
            param = "&_sacat=" + categoryId;
            if (param != null) {
                return (String)param;
            }
        }

        param = "";
        return (String)param;
    }





    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }


    }
}
