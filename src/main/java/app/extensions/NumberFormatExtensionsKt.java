package app.extensions;

import java.text.NumberFormat;
import java.text.ParseException;

import rw.Intrinsics;

public abstract class NumberFormatExtensionsKt {
    /**
     * Returns null instead of throwing when source does not start with a parsable number. Trailing
     * text is ignored, so "12abc" gives 12.
     */
    public static final Number parseNumberOrNull(NumberFormat $this$parseNumberOrNull, String source) {
        Intrinsics.h($this$parseNumberOrNull, "<this>");
        Intrinsics.h(source, "source");
        try {
            return $this$parseNumberOrNull.parse(source);
        }
        catch (ParseException unused) {
            return null;
        }
    }
}
