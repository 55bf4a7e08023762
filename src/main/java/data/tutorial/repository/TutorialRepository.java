/*
 * Declares the tutorial store's contract as RxJava sources. Lookups, saves, updates, deletes and
 * sync return Flowable; the other observe queries return Single; observeAllTutorials,
 * observeFavorites and observeTutorialById return Completable. Return types are raw, so callers
 * must cast emitted values. ItemRepository implements it by forwarding to another instance.
 */
package data.tutorial.repository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import app.deals2.DealOffer;
import app.deals2.FilterOption;
import app.mitera.SellaRoOption;

import java.util.Collection;
import java.util.List;

public interface TutorialRepository {

    Flowable deleteTutorials(List<DealOffer> list);

    Flowable getAllTutorials();

    Flowable getTutorialById(long tutorialId);

    Flowable updateStatusById(long tutorialId, Collection<SellaRoOption> collection);

    Completable observeAllTutorials();

    Completable observeFavorites();

    Completable observeTutorialById(long tutorialId);

    Flowable updateProgress(long timeMillis, FilterOption newStatus, Collection<SellaRoOption> excludedById);

    Flowable updateProgressByIndex(int index, FilterOption newStatus, Collection<SellaRoOption> excludedById);

    Flowable updateProgressForAll(List<String> ascending, FilterOption newStatus, Collection<SellaRoOption> excludedById);

    Flowable deleteTutorial(long tutorialId);

    Flowable saveTutorial(DealOffer tutorial, boolean updateExisting);

    /**
     * In ItemRepository, a non-empty list reaches this only after a subscription lookup for its
     * first element emits.
     */
    Flowable syncTutorials(List<DealOffer> items);

    Single observeStepsById(long tutorialId, Collection<SellaRoOption> tutorialIds);

    Single observeTutorial(long tutorialId);

    Single observeTutorialsByIds(List<Long> tutorialIds);

    Single observeTutorialsFor(long tutorialId, List<DealOffer> list);

    /**
     * maxCount is a boxed Integer, so null can be passed; what null means is left to the
     * implementation.
     */
    Flowable updateTutorials(List<Long> points, FilterOption newStatus, Collection<SellaRoOption> excludedIds, Integer maxCount);

    Single observeTutorials(List<DealOffer> excludedIds);

    Single observeTutorialsWithTags(List<Long> excludedIds, Collection<SellaRoOption> tags);
}
