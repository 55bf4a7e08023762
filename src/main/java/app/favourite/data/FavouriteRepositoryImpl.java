package app.favourite.data;

import ew.UnitResult;

import favourites.FavouriteLinksStore;

import java.util.Set;

import repository.FavouriteRepository;

import rw.Intrinsics;

import app.rx.Completable;
import app.rx.Single;

/**
 * Wraps the synchronous link store in deferred Rx types, so no store call happens on the caller's
 * thread when a method is invoked.
 */
public final class FavouriteRepositoryImpl implements FavouriteRepository {
    private final FavouriteLinksStore dataSource;

    public FavouriteRepositoryImpl(FavouriteLinksStore dataSource) {
        Intrinsics.h(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public Completable saveLinks(Set links) {
        Intrinsics.h(links, "links");
        // The store is touched only when the returned Completable is subscribed, once per
        // subscription.
        Completable completable = Completable.o(() -> FavouriteRepositoryImpl.storeLinks(this, links));
        Intrinsics.g(completable, "fromCallable(...)");
        return completable;
    }

    @Override
    public Completable saveLink(String link, boolean isFavourite) {
        Intrinsics.h(link, "link");
        // Nothing is written until subscription; subscribing twice writes twice.
        Completable completable = Completable.o(() -> FavouriteRepositoryImpl.storeLink(this, link, isFavourite));
        Intrinsics.g(completable, "fromCallable(...)");
        return completable;
    }

    @Override
    public Single getLinks() {
        // The links are read at subscription time, so each subscriber gets the store's contents at
        // that moment.
        Single single = Single.p(() -> FavouriteRepositoryImpl.fetchLinks(this));
        Intrinsics.g(single, "fromCallable(...)");
        return single;
    }

    /**
     * Static helpers take the instance explicitly so the lambdas above can call them.
     */
    private static final Set fetchLinks(FavouriteRepositoryImpl this$0) {
        Intrinsics.h(this$0, "this$0");
        return this$0.dataSource.getFavouriteLinks();
    }

    private static final UnitResult storeLinks(FavouriteRepositoryImpl this$0, Set links) {
        Intrinsics.h(this$0, "this$0");
        Intrinsics.h(links, "$links");
        this$0.dataSource.removeLinks(links);
        return UnitResult.INSTANCE;
    }

    private static final UnitResult storeLink(FavouriteRepositoryImpl this$0, String link, boolean isFavourite) {
        Intrinsics.h(this$0, "this$0");
        Intrinsics.h(link, "$link");
        this$0.dataSource.setFavourite(link, isFavourite);
        return UnitResult.INSTANCE;
    }
}
