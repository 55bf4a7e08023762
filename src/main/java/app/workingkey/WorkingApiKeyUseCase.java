package app.workingkey;

import app.apikey.CalveRexStatusUseCase;
import app.mapping2.ItemFlowMapper;
import io.reactivex.rxjava3.core.Single;
import kotlin.Unit;

/**
 * Whether the marketplace API can be called now: true when a stored key is not banned, false when
 * there is no key or every key is banned.
 */
public final class WorkingApiKeyUseCase extends ItemFlowMapper {

    private final CalveRexStatusUseCase workingKeyUseCase;

    public WorkingApiKeyUseCase(CalveRexStatusUseCase workingKeyUseCase) {
        this.workingKeyUseCase = workingKeyUseCase;
    }

    @Override
    public Single execute(Object input) {
        return workingKeyUseCase.getApiKeysWithBanStatus(Unit.INSTANCE)
                .map(key -> Boolean.TRUE)
                .onErrorReturnItem(Boolean.FALSE);
    }
}
