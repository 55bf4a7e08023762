package repository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * When the user was last told that every marketplace-API key is banned.
 */
public interface NotificationRepository {

    /** The time in ms, 0 when never. */
    Single getLastNotificationTime();

    Completable saveLastNotificationTime(long time);
}
