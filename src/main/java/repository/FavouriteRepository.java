package repository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Set;

/**
 * The links of the deals the user marked as favourite.
 */
public interface FavouriteRepository {

    /**
     * Removes the given links from the favourites.
     */
    Completable removeLinks(Set<String> links);

    Completable setFavourite(String link, boolean isFavourite);

    Single<Set<String>> getLinks();
}
