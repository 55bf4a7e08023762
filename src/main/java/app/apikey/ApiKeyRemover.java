package app.apikey;

import apikey.ApiKeyRepository;
import app.mapping2.ItemMapper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Completable;

public final class ApiKeyRemover extends ItemMapper {
    private final ApiKeyRepository repository;

    public ApiKeyRemover(ApiKeyRepository apiKeyRepository) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    /**
     * Adapter for ItemMapper: the input must be the String key to store (the key settings screen
     * saves keys with this use case).
     */
    @Override
    public Completable execute(Object obj) {
        return removeApiKey((String) obj);
    }

    public Completable removeApiKey(String str) {
        Intrinsics.checkNotNullParameter(str, "input");
        return repository.setKey(str);
    }
}
