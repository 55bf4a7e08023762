package app.apikey;

import apikey.ApiKeyRepository;
import app.mapping2.ItemMapper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Completable;

public final class ApiKeyLookup extends ItemMapper {
    private final ApiKeyRepository repository;

    public ApiKeyLookup(ApiKeyRepository apiKeyRepository) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    /**
     * Adapter for ItemMapper: a non-String input fails with ClassCastException before the
     * repository is touched. The key settings screen deletes keys with this use case.
     */
    @Override
    public Completable execute(Object obj) {
        return findApiKey((String) obj);
    }

    public Completable findApiKey(String str) {
        Intrinsics.checkNotNullParameter(str, "input");
        return repository.removeKey(str);
    }
}
