package data.tutorial.repository;

import app.rx.Completable;
import io.reactivex.rxjava3.core.Flowable;
import app.rx.Single;

import app.deals2.DealOffer;
import app.deals2.FilterOption;

import java.util.Collection;
import java.util.List;

/**
 * Tutorial data access. ItemRepository wraps another implementation of this same interface, so
 * every method here must be forwarded there as well.
 */
public interface TutorialRepository {

    Flowable deleteTutorials(List list);

    Flowable getAllTutorials();

    Flowable getTutorialById(long tutorialId);

    Flowable updateStatusById(long tutorialId, Collection collection);

    Completable observeAllTutorials();

    Completable observeFavorites();

    Completable observeTutorialById(long tutorialId);

    Flowable updateProgress(long timeMillis, FilterOption newStatus, Collection excludedById);

    Flowable updateProgressByIndex(int index, FilterOption newStatus, Collection excludedById);

    Flowable updateProgressForAll(List ascending, FilterOption newStatus, Collection excludedById);

    Flowable deleteTutorial(long tutorialId);

    Flowable saveTutorial(DealOffer tutorial, boolean updateExisting);

    Flowable syncTutorials(List items);

    Single observeStepsById(long tutorialId, Collection tutorialIds);

    Single observeTutorial(long tutorialId);

    Single observeTutorialsByIds(List tutorialIds);

    Single observeTutorialsFor(long tutorialId, List list);

    Flowable updateTutorials(List points, FilterOption newStatus, Collection excludedIds, Integer maxCount);

    Single observeTutorials(List excludedIds);

    Single observeTutorialsWithTags(List excludedIds, Collection tags);
}
