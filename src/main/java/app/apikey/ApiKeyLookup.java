package app.apikey;

import app.data.ApiKeyRepository;
import app.mapping2.ItemMapper;
import rw.m_2;
import app.rx.b_2;

public final class ApiKeyLookup extends ItemMapper {
    private final ApiKeyRepository repository;

    public ApiKeyLookup(ApiKeyRepository apiKeyRepository) {
        m_2.h(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    /**
     * Adapter for ItemMapper: a non-String input fails with ClassCastException before the
     * repository is touched.
     */
    @Override
    public b_2 map(Object obj) {
        return findApiKey((String) obj);
    }

    public b_2 findApiKey(String str) {
        m_2.h(str, "input");
        return repository.findApiKey(str);
    }
}
