/*
 * Turns the loaded list of tag name strings into Tag objects through the view model's TagFactory,
 * and writes the result to the MediatorLiveData behind TagsViewModel's tags; TagsViewModel
 * attaches it to the loaded data through TagsObserverWrapper.
 */
package app.ui.tags2;

import androidx.lifecycle.MediatorLiveData;

import app.tags.Tag;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TagNameMapper extends Lambda implements Function1 {
    final MediatorLiveData mediator;
    final TagsViewModel tagsViewModel;

    TagNameMapper(MediatorLiveData mediator, TagsViewModel tagsViewModel) {
        super(1);
        this.mediator = mediator;
        this.tagsViewModel = tagsViewModel;
    }

    public final void mapTagNames(List list) {
        // A null list is skipped, which leaves the mediator's current value unchanged rather than
        // clearing it.
        if (list != null) {
            Iterable iterable = list;
            // The list is presized to the source size, or to 10 when the source is not a
            // Collection; order is kept, so ["a", "b"] becomes [create("a"), create("b")].
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                String itemStr = (String) item;
                Tag tag = TagsViewModel.access$getTagFactory$p(tagsViewModel).create(itemStr);
                destination.add(tag);
            }
            mediator.setValue(destination);
        }
    }

    @Override
    public Object invoke(Object obj) {
        mapTagNames((List) obj);
        return Unit.INSTANCE;
    }
}
