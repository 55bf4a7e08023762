package apikey;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The ban of each marketplace-API key: until when the key is not to be used, and whether the ban
 * came from the call-limit error.
 */
public interface CalveRexRepository {

    /**
     * Emits the key's (expiry time in ms, limit exceeded) as a kotlin.Pair; (0, false) for a key
     * that was never banned.
     */
    Single fetchBan(String key);

    /** An expiry of 0 lifts the ban. */
    Completable saveBan(String key, long expiryTime, boolean limitExceeded);
}
