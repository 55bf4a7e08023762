/*
 * Builds the LiveData graph behind an API key settings screen: it loads the stored keys, tests
 * each one, derives a key issue, a message and a tutorial URL, and runs save and delete. The
 * refresh trigger starts with a value, so the key list loads as soon as it is observed; keyIssue
 * and issueMessage are derived from that list. Values posted to the holder's key and error
 * LiveData run the save and delete use cases, and each calls refreshKeys on success so the list
 * reloads. Tutorial URLs load only after refreshTutorialUrl is called, and then follow changes of
 * keyIssue.
 */
package dialog;

import androidx.lifecycle.LiveData;

import app.apikey.ApiKeyLookup;
import app.apikey.ApiKeyListUseCase;
import app.apikey.ApiKeyRemover;
import apikey.test.TestApiKeyUseCase;
import events.LiveDataEvents;
import app.usecase2.UseCaseRunner;
import app.ui.extensions.CompletableSingleExtensions;
import app.ui.extensions.LiveDataStatusExtensions;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.rxjava3.core.Single;
import resources.StringResources;
import app.resource.StringIds;
import androidx.lifecycle.Transformations;
import app.resource2.ResourceUnitLiveData;
import web.tutorial.usecase.WebTutorialDetailUseCase;
import web.tutorial.usecase.WebTutorialListUseCase;
import app.mapping2.ItemFlowMapper;
import validation.ValidationResult;
import app.viewmodel.CallbackViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ApiKeySettingsViewModel extends CallbackViewModel {
    /**
     * Supplies the two LiveData whose posted values start the save (getKeyLiveData) and delete
     * (getErrorLiveData) flows.
     */
    private final ApiKeyHolder settings;
    private final UseCaseRunner useCaseExecutor;
    /**
     * Runs in KeySaver for each value posted to the holder's key LiveData.
     */
    private final ApiKeyRemover saveKeyUseCase;
    private final ApiKeyListUseCase getKeyUseCase;
    /**
     * Runs in KeyDeleter for each value posted to the holder's error LiveData.
     */
    private final ApiKeyLookup deleteKeyUseCase;
    private final TestApiKeyUseCase testKeyUseCase;
    private final WebTutorialListUseCase webTutorialUrlUseCase;
    private final WebTutorialDetailUseCase apiLimitTutorialUrlUseCase;
    private final StringResources stringResources;
    /**
     * Triggers fetch of stored API keys
     */
    private final ResourceUnitLiveData refreshTrigger;
    /**
     * Stored API keys paired with their test result
     */
    private final LiveData storedKeys;
    /**
     * Possible issue with API keys. Currently there are 2:
     *  - No working API key is set up
     *  - All keys exceeded their limit
     */
    private final LiveData keyIssue;
    /**
     * Helper item keeping the save operation state
     */
    private final LiveData saveResult;
    /**
     * Helper item keeping the deletion operation state
     */
    private final LiveData deleteResult;
    /**
     * Helper item keeping combined state of all operations enabling views to react on operation start/finish and error.
     */
    private final LiveData combinedState;
    /**
     * Fetch URL for the tutorials depending on the keys validation
     */
    private final ResourceUnitLiveData tutorialTrigger;
    /**
     * Helper item requesting the tutorial URL matching [keyIssue]
     */
    private final LiveData tutorialUrlFlow;
    /**
     * Holds the URL which should be navigated to.
     */
    private final LiveData tutorialUrl;
    /**
     * Message describing the current [keyIssue], or null
     */
    private final LiveData issueMessage;
    
    public ApiKeySettingsViewModel(ApiKeyHolder settingsModel, UseCaseRunner useCaseExecutor,
            ApiKeyRemover saveEbayApiKeyUseCase, ApiKeyListUseCase getEbayApiKeyUseCase,
            ApiKeyLookup deleteEbayApiKeyUseCase, TestApiKeyUseCase testApiKeyUseCase,
            WebTutorialListUseCase webTutorialUrlUseCase, WebTutorialDetailUseCase apiLimitWebTutorialUrlUseCase,
            StringResources stringResources) {
        super();
        this.settings = settingsModel;
        this.useCaseExecutor = useCaseExecutor;
        this.saveKeyUseCase = saveEbayApiKeyUseCase;
        this.getKeyUseCase = getEbayApiKeyUseCase;
        this.deleteKeyUseCase = deleteEbayApiKeyUseCase;
        this.testKeyUseCase = testApiKeyUseCase;
        this.webTutorialUrlUseCase = webTutorialUrlUseCase;
        this.apiLimitTutorialUrlUseCase = apiLimitWebTutorialUrlUseCase;
        this.stringResources = stringResources;
        // Starts with a Unit, so storedKeys fetches once on first observation without an explicit
        // refreshKeys call.
        refreshTrigger = new ResourceUnitLiveData(Unit.INSTANCE);
        final class StoredKeysLoader extends Lambda implements Function1 {
            StoredKeysLoader() {
                super(1);
            }

            /**
             * Fetches the key list, then tests every key and collects the (key, result) pairs into
             * one list; an empty key list yields an empty result list.
             */
            public final LiveData load(Unit unit) {
                ApiKeySettingsViewModel viewModel = ApiKeySettingsViewModel.this;
                // flatMapSingle runs the per-key tests concurrently, so the pair order follows
                // completion order and can differ from the stored key order.
                Single results = useCaseExecutor.executeSingle(getEbayApiKeyUseCase, Unit.INSTANCE)
                        .flattenAsObservable(KeysToIterable.INSTANCE)
                        .flatMapSingle(new KeyToIssueLoader(ApiKeySettingsViewModel.this))
                        .toList();
                return CompletableSingleExtensions.singleToLiveData(viewModel, results);
            }

            @Override
            public Object invoke(Object o) {
                return load((Unit) o);
            }
        }
        // switchMap swaps to the LiveData of the newest fetch on every refresh trigger, so only
        // the latest load feeds storedKeys.
        storedKeys = Transformations.switchMap(refreshTrigger, new StoredKeysLoader());
        final class IssueDetector extends Lambda implements Function1 {
            IssueDetector() {
                super(1);
            }

            public final ApiKeyIssue detect(List results) {
                // The limit check wins over the missing-key check; example: [WRONG,
                // LIMIT_EXCEEDED] gives LIMIT_EXCEEDED, [WRONG] or an empty list gives
                // NO_API_KEYS, and [OK, LIMIT_EXCEEDED] gives null, meaning no issue.
                return isLimitExceeded(results) ? ApiKeyIssue.LIMIT_EXCEEDED
                        : !hasWorkingKey(results) ? ApiKeyIssue.NO_API_KEYS : null;
            }

            @Override
            public Object invoke(Object o) {
                return detect((List) o);
            }
        }
        keyIssue = LiveDataStatusExtensions.mapData(storedKeys, new IssueDetector());
        final class KeySaver extends Lambda implements Function1 {
            KeySaver() {
                super(1);
            }

            public final LiveData save(String key) {
                ApiKeySettingsViewModel viewModel = ApiKeySettingsViewModel.this;
                // On successful completion, OnKeySavedAction calls refreshKeys so the list and
                // keyIssue are re-derived.
                return LiveDataStatusExtensions.onSuccess(
                        CompletableSingleExtensions.completableToLiveData(viewModel, useCaseExecutor.executeCompletable(saveEbayApiKeyUseCase, key)),
                        new OnKeySavedAction(ApiKeySettingsViewModel.this));
            }

            @Override
            public Object invoke(Object o) {
                return save((String) o);
            }
        }
        // Each value posted to the holder's key LiveData starts a save; switchMap drops the
        // previous save's LiveData when a newer value arrives.
        saveResult = Transformations.switchMap(settingsModel.getKeyLiveData(), new KeySaver());
        final class KeyDeleter extends Lambda implements Function1 {
            KeyDeleter() {
                super(1);
            }

            public final LiveData delete(String key) {
                ApiKeySettingsViewModel viewModel = ApiKeySettingsViewModel.this;
                return LiveDataStatusExtensions.onSuccess(
                        CompletableSingleExtensions.completableToLiveData(viewModel, useCaseExecutor.executeCompletable(deleteEbayApiKeyUseCase, key)),
                        new OnKeyDeletedAction(ApiKeySettingsViewModel.this));
            }

            @Override
            public Object invoke(Object o) {
                return delete((String) o);
            }
        }
        // Fed by deleteKey, which posts to the same error LiveData.
        deleteResult = Transformations.switchMap(settingsModel.getErrorLiveData(), new KeyDeleter());
        // Lets views react to any of the three operations starting, finishing or failing through a
        // single observable.
        combinedState = LiveDataStatusExtensions.mergeAnyLoading(storedKeys, saveResult, deleteResult);
        // Created without an initial value, so no tutorial URL is fetched until refreshTutorialUrl
        // emits.
        tutorialTrigger = new ResourceUnitLiveData();
        final class TutorialUrlRequester extends Lambda implements Function1 {
            TutorialUrlRequester() {
                super(1);
            }

            public final LiveData request(Unit unit) {
                // distinctUntilChanged makes repeated emissions of the same issue skip a second
                // URL fetch, while a changed issue swaps to a new loader.
                return Transformations.switchMap(
                        Transformations.distinctUntilChanged(LiveDataStatusExtensions.getResourceData(ApiKeySettingsViewModel.this.keyIssue)),
                        new TutorialUrlLoader(ApiKeySettingsViewModel.this));
            }

            @Override
            public Object invoke(Object o) {
                return request((Unit) o);
            }
        }
        tutorialUrlFlow = Transformations.switchMap(tutorialTrigger, new TutorialUrlRequester());
        // Only the data part of the tutorial URL flow is exposed, passed through
        // LiveDataEvents.toEvent.
        tutorialUrl = LiveDataEvents.toEvent(LiveDataStatusExtensions.getResourceData(tutorialUrlFlow));
        final class IssueMessageMapper extends Lambda implements Function1 {
            IssueMessageMapper() {
                super(1);
            }

            public final String describe(ApiKeyIssue issue) {
                // A null issue means all keys are fine, so no message is shown.
                if (issue == null) {
                    return null;
                }
                int messageId;
                switch (issue) {
                    case LIMIT_EXCEEDED:
                        messageId = StringIds.limitExceededMessage;
                        break;
                    case NO_API_KEYS:
                        messageId = StringIds.noApiKeysMessage;
                        break;
                    default:
                        return null;
                }
                return stringResources.getString(messageId);
            }

            @Override
            public Object invoke(Object o) {
                return describe((ApiKeyIssue) o);
            }
        }
        // Only the data part is exposed, so observers receive the message string or null.
        issueMessage = LiveDataStatusExtensions.getResourceData(LiveDataStatusExtensions.mapData(keyIssue, new IssueMessageMapper()));
    }

    /**
     * Static accessors that let the helper classes in this package reach private members of the
     * view model.
     */
    public static final UseCaseRunner access$getUseCaseExecutor$p(ApiKeySettingsViewModel viewModel) {
        return viewModel.useCaseExecutor;
    }

    public static final TestApiKeyUseCase access$getTestKeyUseCase$p(ApiKeySettingsViewModel viewModel) {
        return viewModel.testKeyUseCase;
    }

    public static final ItemFlowMapper access$selectTutorialUrl(ApiKeySettingsViewModel viewModel, ApiKeyIssue issue) {
        return viewModel.selectTutorialUrl(issue);
    }
    
    /**
     * True when every key that is not wrong has hit its limit; false when there is no such key.
     */
    private final boolean isLimitExceeded(List<Pair<String, ValidationResult>> results) {
        // WRONG keys are ignored here, so example: [WRONG, LIMIT_EXCEEDED] counts as limit
        // exceeded.
        ArrayList<Pair<String, ValidationResult>> testedKeys = new ArrayList<>();
        for (Pair<String, ValidationResult> result : results) {
            if (result.getSecond() != ValidationResult.WRONG) {
                testedKeys.add(result);
            }
        }
        // With nothing left to judge, the limit is not reported as exceeded; the missing-key check
        // then decides the outcome.
        if (testedKeys.isEmpty()) {
            return false;
        }
        for (Pair<String, ValidationResult> result : testedKeys) {
            if (result.getSecond() != ValidationResult.LIMIT_EXCEEDED) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * True when at least one key tested OK.
     */
    private final boolean hasWorkingKey(List<Pair<String, ValidationResult>> results) {
        for (Pair<String, ValidationResult> result : results) {
            if (result.getSecond() == ValidationResult.OK) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Picks the tutorial use case for an issue; a null issue makes the switch throw a
     * NullPointerException before any branch runs.
     */
    private final ItemFlowMapper selectTutorialUrl(ApiKeyIssue issue) {
        ItemFlowMapper useCase;
        switch (issue) {
            case NO_API_KEYS:
                useCase = this.webTutorialUrlUseCase;
                break;
            case LIMIT_EXCEEDED:
                useCase = apiLimitTutorialUrlUseCase;
                break;
            // Both enum constants are handled above, so this branch only guards against constants
            // added later.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return useCase;
    }
    
    public final void deleteKey(String key) {
        // postValue hands the key over to the main thread; if it is posted several times before
        // delivery, only the last key reaches KeyDeleter.
        settings.getErrorLiveData().postValue(key);
    }
    
    /**
     * Fire-and-forget execution of key list fetch. Do not forget to observe [getStoredKeys] to get notified about results.
     */
    public final void refreshKeys() {
        // Re-emits the trigger so that StoredKeysLoader runs again.
        refreshTrigger.emitUnit();
    }
    
    public final LiveData getStoredKeys() {
        return storedKeys;
    }
    
    public final LiveData getIssueMessage() {
        return issueMessage;
    }
    
    public final LiveData getTutorialUrl() {
        return tutorialUrl;
    }
    
    public final LiveData getCombinedState() {
        return combinedState;
    }
    
    /**
     * Starts the automatic URL fetch depending of the current key status
     */
    public final void refreshTutorialUrl() {
        // Once emitted, the URL follows every later change of keyIssue without needing another
        // call.
        tutorialTrigger.emitUnit();
    }
    
    /**
     * The two outcomes IssueDetector can report; when there is no issue, keyIssue holds null
     * instead.
     */
    public enum ApiKeyIssue {
        NO_API_KEYS,
        LIMIT_EXCEEDED;
        
        ApiKeyIssue() {
        }
    }
}
