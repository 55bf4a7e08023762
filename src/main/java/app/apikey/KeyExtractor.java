/*
 * Final step of CalveRexStatusUseCase's chain: reduces the chosen (key, flag) pair to its key
 * string and drops the flag, which NotBannedFilter has already checked to be false.
 */
package app.apikey;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class KeyExtractor implements Function {
    public static final KeyExtractor INSTANCE;

    static {
        INSTANCE = new KeyExtractor();
    }

    /**
     * Returns the key string that CalveRexPairMapper stored in pair.a().
     */
    public final String extractKey(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        return (String) pair.component1();
    }

    @Override
    public Object apply(Object obj) {
        return extractKey((Pair) obj);
    }
}
