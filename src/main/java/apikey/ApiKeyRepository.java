package apikey;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The marketplace-API keys the app can call with.
 */
public interface ApiKeyRepository {

    /** Emits each key, then completes. */
    Flowable get();

    /** Stores the key (a key already stored stays once). */
    Completable setKey(String key);

    Completable removeKey(String key);
}
