/*
 * Returns every stored API key as one list: getAllApiKeys collects the repository's key stream,
 * and execute casts its argument to Unit and delegates.
 */
package app.apikey;

import apikey.ApiKeyRepository;
import app.mapping2.ItemFlowMapper;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;

public final class ApiKeyListUseCase extends ItemFlowMapper {
    private final ApiKeyRepository repository;

    public ApiKeyListUseCase(ApiKeyRepository apiKeyRepository) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    @Override
    public Single execute(Object obj) {
        return getAllApiKeys((Unit) obj);
    }

    public Single getAllApiKeys(Unit unitResult) {
        Intrinsics.checkNotNullParameter(unitResult, "input");
        // An empty repository gives an empty list, and the Single emits only once the key stream
        // has completed.
        Single list = repository.get().toList();
        Intrinsics.checkNotNullExpressionValue(list, "toList(...)");
        return list;
    }
}
