package app.apikey;

import app.data.ApiKeyRepository;
import app.mapping2.ItemFlowMapper;
import kotlin.Unit;
import rw.m_2;
import app.rx.s_2;

public final class ApiKeyListUseCase extends ItemFlowMapper {
    private final ApiKeyRepository repository;

    public ApiKeyListUseCase(ApiKeyRepository apiKeyRepository) {
        m_2.h(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    /**
     * The Unit input carries no data. It only satisfies the ItemFlowMapper signature.
     */
    @Override
    public s_2 map2(Object obj) {
        return getAllApiKeys((Unit) obj);
    }

    public s_2 getAllApiKeys(Unit unitResult) {
        m_2.h(unitResult, "input");
        // Collects every stored key into a single list emission.
        s_2 list = repository.get().J0();
        m_2.g(list, "toList(...)");
        return list;
    }
}
