/*
 * Picks one usable API key. Each stored key has its ban record fetched, and CalveRexPairMapper
 * turns each record into a (key, flag) pair. NotBannedFilter drops the pairs whose flag is true,
 * and FirstPairUnwrapper and KeyExtractor reduce the survivors to one key string. An empty key
 * store fails with NetworkException and no surviving key fails with ServerException, so callers
 * get a Single of String or one of these errors.
 */
package app.apikey;

import apikey.CalveRexRepository;
import apikey.ApiKeyRepository;
import errors.NetworkException;
import app.mapping2.ItemFlowMapper;
import io.reactivex.rxjava3.functions.Function;
import solnovel.SubscriptionValidityChecker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public final class CalveRexStatusUseCase extends ItemFlowMapper {
    private final SubscriptionValidityChecker calveRexCalculator;
    private final ApiKeyRepository apiKeyRepository;
    private final CalveRexRepository calveRexRepository;

    public CalveRexStatusUseCase(ApiKeyRepository apiKeyRepository, CalveRexRepository calveRexRepository, SubscriptionValidityChecker calveRexCalculator) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "apiKeyRepository");
        Intrinsics.checkNotNullParameter(calveRexRepository, "calveRexRepository");
        Intrinsics.checkNotNullParameter(calveRexCalculator, "calveRexCalculator");
        this.apiKeyRepository = apiKeyRepository;
        this.calveRexRepository = calveRexRepository;
        this.calveRexCalculator = calveRexCalculator;
    }

    /**
     * These static accessors let the local class and CalveRexPairMapper read the private fields.
     */
    public static final SubscriptionValidityChecker access$getBanCalculator$p(CalveRexStatusUseCase calveRexStatusUseCase) {
        return calveRexStatusUseCase.calveRexCalculator;
    }

    public static final CalveRexRepository access$getBanRepository$p(CalveRexStatusUseCase calveRexStatusUseCase) {
        return calveRexStatusUseCase.calveRexRepository;
    }

    @Override
    public Single execute(Object obj) {
        return getApiKeysWithBanStatus((Unit) obj);
    }

    /**
     * flatMapSingle below runs the lookups concurrently and passes results on in completion order,
     * so the key returned is the first unbanned one whose lookup finishes, not necessarily the
     * first one stored.
     */
    public Single getApiKeysWithBanStatus(Unit unitResult) {
        Intrinsics.checkNotNullParameter(unitResult, "input");

        // Local mapper, so each key's ban lookup can carry the key along with its result; it
        // reaches the private repository through the static accessor.
        class MappedListType implements Function {
            public final SingleSource mapKey(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Example: a key "k1" whose record gives an isNotBefore result of false becomes
                // the pair ("k1", false); a failing fetchBan fails the whole chain.
                return CalveRexStatusUseCase.access$getBanRepository$p(CalveRexStatusUseCase.this).fetchBan(key).map(new CalveRexPairMapper(key, CalveRexStatusUseCase.this));
            }

            @Override
            public Object apply(Object obj) {
                return mapKey((String) obj);
            }
        }

        // Keeps the keys that are not banned and emits the first one, failing when none is left
        Single list = apiKeyRepository.get()
                .switchIfEmpty(Flowable.error(new NetworkException()))
                .flatMapSingle(new MappedListType())
                .filter(NotBannedFilter.INSTANCE)
                .toList()
                .map(FirstPairUnwrapper.INSTANCE)
                .map(KeyExtractor.INSTANCE);

        Intrinsics.checkNotNullExpressionValue(list, "map(...)");
        return list;
    }
}
