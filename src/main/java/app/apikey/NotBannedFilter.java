/*
 * Filter stage of CalveRexStatusUseCase: keeps a (key, flag) pair only when its Boolean second
 * component is false, so a pair ("k", true) is dropped before the first key is picked.
 */
package app.apikey;

import io.reactivex.rxjava3.functions.Predicate;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class NotBannedFilter implements Predicate {
    public static final NotBannedFilter INSTANCE;

    static {
        INSTANCE = new NotBannedFilter();
    }

    public final boolean isNotBanned(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        return !((Boolean) pair.component2()).booleanValue();
    }

    @Override
    public boolean test(Object obj) {
        return isNotBanned((Pair) obj);
    }
}
