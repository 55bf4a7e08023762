/*
 * Exposes the favourite link store through reactive types: reading the links yields a Single, and
 * marking or removing links yields a Completable. Each operation wraps a store call in
 * fromCallable, so the store is touched only when the returned object is subscribed, and again on
 * every subscription, on whichever thread subscribes unless a scheduler is applied.
 */
package app.favourite.data;

import kotlin.Unit;

import favourites.FavouriteLinksStore;

import java.util.Set;

import repository.FavouriteRepository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class FavouriteRepositoryImpl implements FavouriteRepository {
    private final FavouriteLinksStore dataSource;

    public FavouriteRepositoryImpl(FavouriteLinksStore dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    @Override
    public Completable removeLinks(Set links) {
        Intrinsics.checkNotNullParameter(links, "links");
        // The given set is captured, so removal uses its content as it stands at subscription
        // time, not at this call.
        Completable completable = Completable.fromCallable(() -> FavouriteRepositoryImpl.removeStoredLinks(this, links));
        Intrinsics.checkNotNullExpressionValue(completable, "fromCallable(...)");
        return completable;
    }

    @Override
    public Completable setFavourite(String link, boolean isFavourite) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Only builds the deferred action; the store is not updated until the Completable is
        // subscribed.
        Completable completable = Completable.fromCallable(() -> FavouriteRepositoryImpl.storeLink(this, link, isFavourite));
        Intrinsics.checkNotNullExpressionValue(completable, "fromCallable(...)");
        return completable;
    }

    @Override
    public Single getLinks() {
        // Each subscription calls the store again, so two subscribers can see different sets if
        // the favourites change in between.
        Single single = Single.fromCallable(() -> FavouriteRepositoryImpl.fetchLinks(this));
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable(...)");
        return single;
    }

    /**
     * Returns whatever set the store hands back; a null result would make the Single fail instead
     * of emitting.
     */
    private static final Set fetchLinks(FavouriteRepositoryImpl this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.dataSource.getFavouriteLinks();
    }

    private static final Unit removeStoredLinks(FavouriteRepositoryImpl this$0, Set links) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(links, "$links");
        this$0.dataSource.removeLinks(links);
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit so the action fits fromCallable; the Completable ignores the value and
     * completes once the store call returns, or errors if it throws.
     */
    private static final Unit storeLink(FavouriteRepositoryImpl this$0, String link, boolean isFavourite) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(link, "$link");
        this$0.dataSource.setFavourite(link, isFavourite);
        return Unit.INSTANCE;
    }
}
