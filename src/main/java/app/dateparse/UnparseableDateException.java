/*
 * A checked exception whose message joins the date text and locationType.getValue(), as in "<date>
 * cannot be parsed in <value>".
 */
package app.dateparse;

import app.criteria.Country;

import kotlin.jvm.internal.Intrinsics;

public final class UnparseableDateException extends Exception {
    public UnparseableDateException(String str, Country locationType) {
        super(describe(str, locationType));
    }

    private static String describe(String str, Country locationType) {
        Intrinsics.checkNotNullParameter(str, "date");
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        return str + " cannot be parsed in " + locationType.getValue();
    }
}
