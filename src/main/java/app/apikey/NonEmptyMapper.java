/*
 * Maps the collected key list to a Boolean for ApiKeyHasKeysUseCase: an empty list gives false,
 * and a list such as ["k"] gives true.
 */
package app.apikey;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

final class NonEmptyMapper implements Function {
    public static final NonEmptyMapper INSTANCE;

    static {
        INSTANCE = new NonEmptyMapper();
    }

    public final Boolean isNotEmpty(List list) {
        Intrinsics.checkNotNullParameter(list, "keys");
        return Boolean.valueOf(!list.isEmpty());
    }

    @Override
    public Object apply(Object obj) {
        return isNotEmpty((List) obj);
    }
}
