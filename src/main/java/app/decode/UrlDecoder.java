/*
 * Decodes a percent-encoded string with the JDK URLDecoder using UTF-8, so "a+b%20c" becomes "a b
 * c". Any exception, including the checked one for the encoding name, reaches the caller unchanged
 * through sneakyThrow.
 */
package app.decode;

import java.net.URLDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class UrlDecoder implements Decoder {
    public String decode(String string) {
        try {
            Intrinsics.checkNotNullParameter(string, "string");
            // A malformed escape such as a lone "%" makes URLDecoder throw
            // IllegalArgumentException, which passes through the catch and is rethrown.
            String decode = URLDecoder.decode(string, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
            return decode;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only lets the compiler see that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
