package app.apikey;

import app.data.ApiKeyRepository;
import app.mapping2.ItemFlowMapper;
import kotlin.Unit;
import rw.m_2;
import app.rx.s_2;

public final class ApiKeyHasKeysUseCase extends ItemFlowMapper {
    private final ApiKeyRepository repository;

    public ApiKeyHasKeysUseCase(ApiKeyRepository apiKeyRepository) {
        m_2.h(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    @Override
    public s_2 map2(Object obj) {
        return hasApiKeys((Unit) obj);
    }

    /**
     * Emits true when the repository holds at least one key and false when it holds none. The Unit
     * input is ignored.
     */
    public s_2 hasApiKeys(Unit unitResult) {
        m_2.h(unitResult, "input");
        s_2 map = repository.get()
                .J0()
                .r(NonEmptyMapper.INSTANCE);

        m_2.g(map, "map(...)");
        return map;
    }
}
