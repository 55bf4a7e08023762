/*
 * Holds an editable tag list and saves its changes. On construction the tag names come from
 * getUseCase, run once through the use-case runner, and TagNameMapper turns them into Tags in
 * tagsLiveData. Each later distinct change to that list is sent to saveUseCase through mergedTags.
 * addSearchTags turns the query text into new tags, and saveTags publishes the joined names on
 * events.
 */
package app.ui.tags2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.cleanup.ItemsUseCase;
import app.cleanup.LinkCleanupUseCase;
import app.extensions.LiveDataExtensionsKt;
import app.livedata.LiveDataOperators;
import app.livedata.SingleEventLiveData;
import app.tags.Tag;
import app.tags.TagFactory;
import app.tags.TagsKt;
import app.text.ExcludedWordSplitter;
import app.ui.extensions.CompletableSingleExtensions;
import app.ui.extensions.LiveDataStatusExtensions;
import app.usecase2.UseCaseRunner;
import app.viewmodel.CallbackViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class TagsViewModel extends CallbackViewModel {
    /**
     * Save results for each later tag list; ExportDataFragment observes it.
     */
    private final LiveData mergedTags;
    private final MutableLiveData queryLiveData;
    private final LinkCleanupUseCase saveUseCase;
    private final ExcludedWordSplitter excludedWordSplitter;
    private final TagFactory tagFactory;
    /**
     * Backed by the MediatorLiveData fed by TagNameMapper; addSearchTags appends to it directly.
     */
    private final MutableLiveData tagsLiveData;
    /**
     * Emits the joined tag names from saveTags; the fragment copies each one to the clipboard.
     */
    private final SingleEventLiveData events;
    private final UseCaseRunner useCaseExecutor;

    public TagsViewModel(TagFactory tagFactory, UseCaseRunner useCaseExecutor, ItemsUseCase getUseCase,
                         LinkCleanupUseCase saveUseCase, ExcludedWordSplitter excludedWordSplitter) {
        Intrinsics.checkNotNullParameter(tagFactory, "tagFactory");
        Intrinsics.checkNotNullParameter(useCaseExecutor, "useCaseExecutor");
        Intrinsics.checkNotNullParameter(getUseCase, "getUseCase");
        Intrinsics.checkNotNullParameter(saveUseCase, "saveUseCase");
        Intrinsics.checkNotNullParameter(excludedWordSplitter, "excludedWordSplitter");
        this.tagFactory = tagFactory;
        this.useCaseExecutor = useCaseExecutor;
        this.saveUseCase = saveUseCase;
        this.excludedWordSplitter = excludedWordSplitter;
        MediatorLiveData mediator = new MediatorLiveData();
        // The load is started here, once per view model, and its result is bridged to LiveData
        // tied to this view model.
        LiveData resourceData = LiveDataStatusExtensions.getResourceData(CompletableSingleExtensions.singleToLiveData(this, useCaseExecutor.executeSingle(getUseCase, Unit.INSTANCE)));
        TagNameMapper tagNameMapper = new TagNameMapper(mediator, this);
        // With the mapper registered through TagsObserverWrapper, each value from the loaded data
        // rewrites the whole tag list.
        mediator.addSource(resourceData, new TagsObserverWrapper(tagNameMapper));
        tagsLiveData = mediator;
        queryLiveData = new MutableLiveData();

        // Local mapper that turns one tag list into a save run; it reaches the private fields
        // through the static accessors.
        final class MergedTagsMapper extends Lambda implements Function1 {
             MergedTagsMapper() {
                 super(1);
             }

             public final LiveData toMergedTags(List list) {
                TagsViewModel viewModel = TagsViewModel.this;
                UseCaseRunner runner = TagsViewModel.access$getUseCaseExecutor$p(viewModel);
                LinkCleanupUseCase useCase = TagsViewModel.access$getSaveUseCase$p(TagsViewModel.this);
                // Only tag names are saved: [Tag("a"), Tag("b")] is sent to saveUseCase as ["a",
                // "b"], presized to the list's size.
                Collection tagNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Tag tag : (Iterable<Tag>) list) {
                    tagNames.add(tag.getName());
                }
                // Each changed list starts a new save run through the runner, and that run is
                // bridged to LiveData tied to this view model.
                return CompletableSingleExtensions.completableToLiveData(viewModel, runner.executeCompletable(useCase, tagNames));
            }

            @Override
            public Object invoke(Object obj) {
                return toMergedTags((List) obj);
            }
        }

        // The first emission is the loaded list itself, so only later changes are saved
        mergedTags = LiveDataOperators.switchMap(
                LiveDataOperators.skip(LiveDataOperators.distinctUntilChanged(tagsLiveData), 1), new MergedTagsMapper());
        events = new SingleEventLiveData();
    }

    /**
     * Static accessors that let MergedTagsMapper and TagNameMapper read the private fields.
     */
    public static final LinkCleanupUseCase access$getSaveUseCase$p(TagsViewModel sectionToRemoveViewModel) {
        return sectionToRemoveViewModel.saveUseCase;
    }

    public static final TagFactory access$getTagFactory$p(TagsViewModel sectionToRemoveViewModel) {
        return sectionToRemoveViewModel.tagFactory;
    }

    public static final UseCaseRunner access$getUseCaseExecutor$p(TagsViewModel sectionToRemoveViewModel) {
        return sectionToRemoveViewModel.useCaseExecutor;
    }

    public final MutableLiveData getTags() {
        return tagsLiveData;
    }

    public final SingleEventLiveData getEvents() {
        return events;
    }

    public final LiveData getMergedTags() {
        return mergedTags;
    }

    public final MutableLiveData getQuery() {
        return queryLiveData;
    }

    /**
     * Splits the query into words, skips words already present as tag names or repeated in the
     * query, and appends one new Tag for each word that remains; then clears the query, even when
     * it was null.
     */
    public final void addSearchTags() {
        String text = (String) queryLiveData.getValue();
        if (text != null) {
            Iterable split = excludedWordSplitter.split(text);
            Collection destination = new ArrayList();
            Iterator iterator = split.iterator();
            while (iterator.hasNext()) {
                Object word = iterator.next();
                String wordString = (String) word;
                // The check reads the tag list as it was before this call, because adding happens
                // only after the loop; repeats within the query are caught by destination.contains
                // instead. Example: with tags [x] and split words [x, y, y, z], only y and z are
                // added.
                List tags = (List) tagsLiveData.getValue();
                boolean isTagNameValid = true;
                if (tags != null) {
                    List tagNames = TagsKt.getNames(tags);
                    if (tagNames != null && tagNames.contains(wordString)) {
                        isTagNameValid = false;
                    }
                }
                if (isTagNameValid && !destination.contains(word)) {
                    destination.add(word);
                }
            }
            Iterator tagIterator = ((List) destination).iterator();
            while (tagIterator.hasNext()) {
                String tagName = (String) tagIterator.next();
                LiveDataExtensionsKt.addToList(tagsLiveData, tagFactory.create(tagName));
            }
        }
        // The query is cleared on every call, whether or not any tag was added.
        LiveDataExtensionsKt.clearValue(queryLiveData);
    }

    /**
     * Publishes the current tag names, joined by excludedWordSplitter, as one event; nothing is
     * emitted when the list or its names are null.
     */
    public final void saveTags() {
        List data = (List) tagsLiveData.getValue();
        if (data != null) {
            List tagNames = TagsKt.getNames(data);
            if (tagNames != null) {
                events.setValue(excludedWordSplitter.join(tagNames));
            }
        }
    }
}
