/*
 * Decodes Base64 text to a UTF-8 string. UserAgentServiceFactory hands its one instance to every
 * RemoteHeadersProvider as a one-argument function.
 */
package app.modules;

import android.util.Base64;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

final class TokenDecoder extends Lambda implements Function1 {
    public static final TokenDecoder INSTANCE = new TokenDecoder();

    TokenDecoder() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return decode((String) obj);
    }

    public final String decode(final String base64) {
        Intrinsics.checkNotNullParameter(base64, "base64");
        // Flag 0 is the default mode, and invalid Base64 throws. Example: "aGk=" gives the bytes
        // 0x68 0x69, which read as "hi" below.
        byte[] decode = Base64.decode(base64, 0);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
        return new String(decode, Charsets.UTF_8);
    }
}
