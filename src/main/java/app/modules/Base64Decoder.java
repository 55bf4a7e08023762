/*
 * Decodes a Base64 string and reads the bytes as UTF-8 text. Its one instance is handed to
 * EbayConfigLoader as a one-argument function.
 */
package app.modules;

import android.util.Base64;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

final class Base64Decoder extends Lambda implements Function1 {
    public static final Base64Decoder INSTANCE = new Base64Decoder();

    Base64Decoder() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return decode((String) obj);
    }

    public final String decode(final String base64) {
        Intrinsics.checkNotNullParameter(base64, "base64");
        // Flag 0 is the default Base64 mode, and invalid Base64 makes this throw. Example: "aGk="
        // gives the bytes 0x68 0x69, which become "hi".
        byte[] decode = Base64.decode(base64, 0);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
        return new String(decode, Charsets.UTF_8);
    }
}
