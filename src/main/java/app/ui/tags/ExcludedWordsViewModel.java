/*
 * Keeps an editable list of excluded words as tags, saves name lists derived from it and turns it
 * into export text. Names from getUseCase flow into namesLiveData through NamesObserver and
 * TagsPublisher, which wrap each name in a Tag. suggestions maps the tags back to names and passes
 * them through LiveDataOperators distinctUntilChanged and skip, then runs saveUseCase for each
 * list that gets through. addInputWords splits inputText into words, appends those not yet present
 * and clears the input. saveExcludedWords joins the current names into saveSignal.
 */
package app.ui.tags;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.cleanup.DealListUseCase;
import app.cleanup.SellerNamesUseCase;
import app.text.ExcludedWordSplitter;
import app.extensions.LiveDataExtensionsKt;
import app.format2.ModelToStringMapper;
import app.livedata.LiveDataOperators;
import app.livedata.SingleEventLiveData;
import app.tags.Tag;
import app.tags.TagFactory;
import app.tags.TagsKt;
import app.ui.extensions.CompletableSingleExtensions;
import app.ui.extensions.LiveDataStatusExtensions;
import app.usecase2.UseCaseRunner;
import app.viewmodel.CallbackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ExcludedWordsViewModel extends CallbackViewModel {
    /**
     * Holds the current tags. Both loaded names and words from addInputWords land here, and
     * suggestions is derived from it.
     */
    private final MediatorLiveData<List<Tag>> namesLiveData;
    private final DealListUseCase saveUseCase;
    /**
     * Emits the joined export text each time saveExcludedWords runs; ExportFragment copies that
     * text to the clipboard.
     */
    private final SingleEventLiveData<String> saveSignal;
    private final LiveData suggestions;
    private final TagFactory tagFactory;
    private final UseCaseRunner useCaseExecutor;
    private final ModelToStringMapper pendingActions = new ModelToStringMapper();
    /**
     * Text waiting to be added as words; addInputWords reads it and then clears it.
     */
    private final MutableLiveData<String> inputText = new MutableLiveData<>();
    private final ExcludedWordSplitter excludedWordSplitter;
    private final LiveData namesSource;

    public ExcludedWordsViewModel(UseCaseRunner useCaseExecutor, SellerNamesUseCase getUseCase, TagFactory tagFactory, DealListUseCase saveUseCase, ExcludedWordSplitter excludedWordSplitter) {
        Intrinsics.checkNotNullParameter(useCaseExecutor, "useCaseExecutor");
        Intrinsics.checkNotNullParameter(getUseCase, "getUseCase");
        Intrinsics.checkNotNullParameter(tagFactory, "tagFactory");
        Intrinsics.checkNotNullParameter(saveUseCase, "saveUseCase");
        Intrinsics.checkNotNullParameter(excludedWordSplitter, "excludedWordSplitter");
        this.useCaseExecutor = useCaseExecutor;
        this.tagFactory = tagFactory;
        this.saveUseCase = saveUseCase;
        this.excludedWordSplitter = excludedWordSplitter;
        // Runs getUseCase through useCaseExecutor, exposes its single result as LiveData and keeps
        // only the resource data, which TagsPublisher reads as a list of names.
        this.namesSource = LiveDataStatusExtensions.getResourceData(CompletableSingleExtensions.singleToLiveData(this, useCaseExecutor.executeSingle(getUseCase, Unit.INSTANCE)));
        MediatorLiveData<List<Tag>> mediatorLiveData = new MediatorLiveData<>();
        // Each value from namesSource replaces namesLiveData with a newly built tag list rather
        // than merging into it; a null value is ignored by TagsPublisher.
        mediatorLiveData.addSource(this.namesSource, new NamesObserver(new TagsPublisher(mediatorLiveData, this)));
        this.namesLiveData = mediatorLiveData;
        // Tags are reduced to plain names before the distinctness step, so different Tag objects
        // carrying the same names count as equal. Each name list that passes starts a completable
        // save through saveUseCase, and its state becomes the value of suggestions.
        this.suggestions = LiveDataOperators.switchMap(LiveDataOperators.skip(LiveDataOperators.distinctUntilChanged(LiveDataOperators.map(this.namesLiveData, NameExtractor.INSTANCE)), 1), new Function1() {
            @Override
            public Object invoke(Object names) {
                Intrinsics.checkNotNullParameter(names, "names");
                ExcludedWordsViewModel viewModel = ExcludedWordsViewModel.this;
                return CompletableSingleExtensions.completableToLiveData(viewModel, viewModel.useCaseExecutor.executeCompletable(viewModel.saveUseCase, (List) names));
            }
        });
        this.saveSignal = new SingleEventLiveData<>();
    }

    /**
     * Static accessor so TagsPublisher, a separate class, can reach the private tagFactory.
     */
    public static final TagFactory getTagFactory(ExcludedWordsViewModel viewModel) {
        return viewModel.tagFactory;
    }

    public final SingleEventLiveData<String> getSaveSignal() {
        return this.saveSignal;
    }

    public final LiveData getSuggestions() {
        return this.suggestions;
    }

    public final MediatorLiveData<List<Tag>> getNamesLiveData() {
        return this.namesLiveData;
    }

    public final MutableLiveData<String> getInputText() {
        return this.inputText;
    }

    /**
     * Does nothing while namesLiveData holds no list or getNames gives null; otherwise it emits
     * the joined names, even when the list is empty.
     */
    public final void saveExcludedWords() {
        List names;
        List<Tag> value = this.namesLiveData.getValue();
        if (value != null && (names = TagsKt.getNames(value)) != null) {
            this.saveSignal.setValue(this.excludedWordSplitter.join(names));
        }
    }

    /**
     * Duplicates are checked against both the current tags and the words already queued in this
     * call. Example: existing names [a] and input split into [a, b, b] add only b, once.
     */
    public final void addInputWords() {
        String input = this.inputText.getValue();
        if (input != null) {
            List<String> newWords = new ArrayList<>();
            for (String name : this.excludedWordSplitter.split(input)) {
                boolean contains = false;
                List<Tag> value = this.namesLiveData.getValue();
                if (value != null) {
                    List existingNames = TagsKt.getNames(value);
                    if (existingNames != null) {
                        contains = existingNames.contains(name);
                    }
                }
                if (!contains && !newWords.contains(name)) {
                    newWords.add(name);
                }
            }
            for (String name : newWords) {
                LiveDataExtensionsKt.addToList(this.namesLiveData, this.tagFactory.create(name));
            }
        }
        // Runs even when the input was null, so the input is reset after every call.
        LiveDataExtensionsKt.clearValue(this.inputText);
    }
}
