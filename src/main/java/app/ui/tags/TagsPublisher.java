/*
 * Turns a list of names into Tags through the view model's TagFactory, keeping their order, and
 * sets the result on the mediator, replacing its whole value.
 */
package app.ui.tags;

import androidx.lifecycle.MediatorLiveData;

import app.tags.Tag;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

final class TagsPublisher extends Lambda implements Function1 {
    final MediatorLiveData<List<Tag>> mediator;
    final ExcludedWordsViewModel viewModel;

    TagsPublisher(MediatorLiveData<List<Tag>> mediatorLiveData, ExcludedWordsViewModel excludedWordsViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = excludedWordsViewModel;
    }

    @Override
    public Object invoke(Object p1) {
        publishTags((List) p1);
        return Unit.INSTANCE;
    }

    public final void publishTags(List<String> list) {
        // A null list leaves the mediator's current value untouched.
        if (list != null) {
            ArrayList tags = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (String name : list) {
                tags.add(ExcludedWordsViewModel.getTagFactory(this.viewModel).create(name));
            }
            // setValue must run on the main thread; this holds because MediatorLiveData calls its
            // source observers there.
            this.mediator.setValue(tags);
        }
    }
}
