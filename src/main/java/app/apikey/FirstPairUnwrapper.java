package app.apikey;

import errors.ServerException;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

final class FirstPairUnwrapper implements Function {
    public static final FirstPairUnwrapper INSTANCE;

    static {
        INSTANCE = new FirstPairUnwrapper();
    }

    /**
     * When CollectionsKt.d0 gives null for the list, the chain fails with ServerException instead of passing
     * a null on to KeyExtractor.
     */
    public final Pair unwrap(List list) throws ServerException {
        Intrinsics.checkNotNullParameter(list, "list");
        Pair pair = (Pair) CollectionsKt.firstOrNull(list);
        if (pair == null) {
            throw new ServerException();
        }
        return pair;
    }

    @Override
    public Object apply(Object obj) throws ServerException {
        return unwrap((List) obj);
    }
}
