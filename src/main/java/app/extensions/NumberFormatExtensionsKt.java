/*
 * Parses a string with the given NumberFormat and returns null instead of throwing when the text
 * cannot be parsed.
 */
package app.extensions;

import java.text.NumberFormat;
import java.text.ParseException;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberFormatExtensionsKt {
    public static final Number parseNumberOrNull(NumberFormat $this$parseNumberOrNull, String source) {
        Intrinsics.checkNotNullParameter($this$parseNumberOrNull, "<this>");
        Intrinsics.checkNotNullParameter(source, "source");
        try {
            // parse reads from the start of the text and may stop early, so "12abc" gives 12 while
            // "abc" gives null.
            return $this$parseNumberOrNull.parse(source);
        }
        catch (ParseException unused) {
            return null;
        }
    }
}
