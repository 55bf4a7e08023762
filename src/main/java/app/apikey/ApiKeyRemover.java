package app.apikey;

import app.data.ApiKeyRepository;
import app.mapping2.ItemMapper;
import rw.m_2;
import app.rx.b_2;

public final class ApiKeyRemover extends ItemMapper {
    private final ApiKeyRepository repository;

    public ApiKeyRemover(ApiKeyRepository apiKeyRepository) {
        m_2.h(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    /**
     * Adapter for ItemMapper: the input must be the String key to delete.
     */
    @Override
    public b_2 map(Object obj) {
        return removeApiKey((String) obj);
    }

    public b_2 removeApiKey(String str) {
        m_2.h(str, "input");
        return repository.delete(str);
    }
}
