/*
 * Answers whether any API key is stored. hasApiKeys drains the repository's key stream into a list
 * and maps it through NonEmptyMapper to a Boolean Single; execute is the untyped entry point,
 * which casts its argument to Unit.
 */
package app.apikey;

import apikey.ApiKeyRepository;
import app.mapping2.ItemFlowMapper;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;

public final class ApiKeyHasKeysUseCase extends ItemFlowMapper {
    private final ApiKeyRepository repository;

    public ApiKeyHasKeysUseCase(ApiKeyRepository apiKeyRepository) {
        Intrinsics.checkNotNullParameter(apiKeyRepository, "repository");
        repository = apiKeyRepository;
    }

    @Override
    public Single execute(Object obj) {
        return hasApiKeys((Unit) obj);
    }

    public Single hasApiKeys(Unit unitResult) {
        Intrinsics.checkNotNullParameter(unitResult, "input");
        // toList emits only after the key stream completes, so an empty repository gives false
        // rather than an error.
        Single map = repository.get()
                .toList()
                .map(NonEmptyMapper.INSTANCE);

        Intrinsics.checkNotNullExpressionValue(map, "map(...)");
        return map;
    }
}
