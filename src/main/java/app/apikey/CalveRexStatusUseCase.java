package app.apikey;

import app.data.CalveRexRepository;
import app.data.ApiKeyRepository;
import app.exception.NetworkException;
import app.mapping2.ItemFlowMapper;
import av.i_2;
import solnovel.SubscriptionValidityChecker;
import kotlin.Unit;
import rw.m_2;
import app.rx.h_2;
import app.rx.s_2;
import app.rx.w_2;

/**
 * Picks a usable API key. Each stored key is paired with the checker's verdict on its ban entry,
 * and only keys whose verdict is false survive.
 */
public final class CalveRexStatusUseCase extends ItemFlowMapper {
    private final SubscriptionValidityChecker calveRexCalculator;
    private final ApiKeyRepository apiKeyRepository;
    private final CalveRexRepository calveRexRepository;

    public CalveRexStatusUseCase(ApiKeyRepository apiKeyRepository, CalveRexRepository calveRexRepository, SubscriptionValidityChecker calveRexCalculator) {
        m_2.h(apiKeyRepository, "apiKeyRepository");
        m_2.h(calveRexRepository, "calveRexRepository");
        m_2.h(calveRexCalculator, "calveRexCalculator");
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
    public s_2 map2(Object obj) {
        return getApiKeysWithBanStatus((Unit) obj);
    }

    public s_2 getApiKeysWithBanStatus(Unit unitResult) {
        m_2.h(unitResult, "input");

        // Turns one key into (key, verdict) pairs built from that key's ban entry.
        class MappedListType implements i_2 {
            public final w_2 mapKey(String key) {
                m_2.h(key, "key");
                return CalveRexStatusUseCase.access$getBanRepository$p(CalveRexStatusUseCase.this).getBan(key).r(new CalveRexPairMapper(key, CalveRexStatusUseCase.this));
            }

            @Override
            public Object apply(Object obj) {
                return mapKey((String) obj);
            }
        }

        // Keeps the keys that are not banned and emits the first one, failing when none is left
        s_2 list = apiKeyRepository.get()
                .C0(h_2.I(new NetworkException()))
                .V(new MappedListType())
                .J(NotBannedFilter.INSTANCE)
                .J0()
                .r(FirstPairUnwrapper.INSTANCE)
                .r(KeyExtractor.INSTANCE);

        m_2.g(list, "map(...)");
        return list;
    }
}
