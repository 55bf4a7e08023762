/*
 * Wraps a TutorialRepository behind the same interface and consults a SearchRepository on the sync
 * path. The two collaborators are set once in the constructor and are the only state, shared by
 * every call. No method caches results or changes the values the delegate returns. Each forwarding
 * method returns the delegate's own reactive object, so its laziness and threading are whatever
 * the delegate provides.
 */
package data.tutorial.repository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;

import org.reactivestreams.Publisher;

import search.SearchRepository;

import java.util.Collection;
import java.util.List;

/**
 * Forwards every call to the wrapped repository unchanged, except syncTutorials. That one first
 * looks up the subscription of the first item in remoteSource.
 */
public class ItemRepository implements TutorialRepository {

    /**
     * Receives every call. For syncTutorials it is reached directly for an empty list, or only
     * after the lookup emits.
     */
    private final TutorialRepository delegate;
    /**
     * Queried only by syncTutorials, with the subscription id of the list's first element.
     */
    private final SearchRepository remoteSource;

    /**
     * Neither argument is null-checked here. A null delegate fails on the first forwarded call; a
     * null popupSource fails only when a non-empty list is synced.
     */
    public ItemRepository(TutorialRepository repository, SearchRepository popupSource) {
        this.delegate = repository;
        this.remoteSource = popupSource;
    }

    @Override
    public Flowable getTutorialById(long tutorialId) {
        return delegate.getTutorialById(tutorialId);
    }

    @Override
    public Completable observeTutorialById(long tutorialId) {
        return delegate.observeTutorialById(tutorialId);
    }

    @Override
    public Flowable updateProgress(long timeMillis, FilterOption newStatus,
                                   Collection excludedById) {
        return delegate.updateProgress(timeMillis, newStatus, excludedById);
    }

    @Override
    public Flowable updateProgressForAll(List ascending, FilterOption newStatus,
                                         Collection excludedById) {
        return delegate.updateProgressForAll(ascending, newStatus, excludedById);
    }

    @Override
    public Flowable deleteTutorial(long tutorialId) {
        return delegate.deleteTutorial(tutorialId);
    }

    @Override
    public Flowable deleteTutorials(List tutorialIds) {
        return delegate.deleteTutorials(tutorialIds);
    }

    @Override
    public Flowable getAllTutorials() {
        return delegate.getAllTutorials();
    }

    @Override
    public Flowable saveTutorial(DealOffer tutorial, boolean updateExisting) {
        return delegate.saveTutorial(tutorial, updateExisting);
    }

    @Override
    public Single observeStepsById(long tutorialId, Collection tutorialIds) {
        return delegate.observeStepsById(tutorialId, tutorialIds);
    }

    @Override
    public Flowable updateTutorials(List points, FilterOption newStatus,
                                    Collection excludedIds, Integer maxCount) {
        return delegate.updateTutorials(points, newStatus, excludedIds, maxCount);
    }

    @Override
    public Single observeTutorials(List excludedIds) {
        return delegate.observeTutorials(excludedIds);
    }

    @Override
    public Single observeTutorialsWithTags(List excludedIds, Collection tags) {
        return delegate.observeTutorialsWithTags(excludedIds, tags);
    }

    @Override
    public Completable observeAllTutorials() {
        return delegate.observeAllTutorials();
    }

    @Override
    public Flowable syncTutorials(List tutorials) {
        // An empty list has no first element to read an id from, so the lookup is skipped. Size is
        // never negative, so this branch means exactly the empty case.
        if (tutorials.size() <= 0) {
            return delegate.syncTutorials(tutorials);
        }
        // Only the first element's subscription is looked up, whatever subscriptions the other
        // elements have. That element must be a DealOffer, or the cast fails.
        long subscriptionId = ((DealOffer) tutorials.get(0)).getSubscriptionId();
        // The delegate sync is started only from the function passed to flatMapPublisher, which
        // receives the stored subscription; when it is gone, nothing is saved.
        return this.remoteSource.getSubscription(subscriptionId).flatMapPublisher(
                subscription -> fetchLocal(tutorials, (DealSubscription) subscription));
    }

    /**
     * Returns the Publisher that flatMapPublisher subscribes to and relays, so the Flowable from
     * syncTutorials emits what the delegate's sync emits. If the lookup fails, or emits something
     * that is not a DealSubscription, the cast in the lambda throws and flatMapPublisher delivers
     * that as an error without calling this.
     */
    private Publisher fetchLocal(List tutorials, DealSubscription subscription) {
        return delegate.syncTutorials(tutorials);
    }

    @Override
    public Flowable updateProgressByIndex(int currentIndex, FilterOption newStatus,
                                          Collection excludedById) {
        return delegate.updateProgressByIndex(currentIndex, newStatus, excludedById);
    }

    @Override
    public Single observeTutorial(long tutorialId) {
        return delegate.observeTutorial(tutorialId);
    }

    @Override
    public Single observeTutorialsFor(long tutorialId, List tutorialsIds) {
        return delegate.observeTutorialsFor(tutorialId, tutorialsIds);
    }

    @Override
    public Completable observeFavorites() {
        return delegate.observeFavorites();
    }

    @Override
    public Single observeTutorialsByIds(List tutorialsIds) {
        return delegate.observeTutorialsByIds(tutorialsIds);
    }

    @Override
    public Flowable updateStatusById(long tutorialId, Collection excludedById) {
        return delegate.updateStatusById(tutorialId, excludedById);
    }
}
