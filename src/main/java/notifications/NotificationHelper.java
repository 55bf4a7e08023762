package notifications;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.log.Logger;
import notifier.NotificationCreator;
import notifier.NotificationResult;

/**
 * Posts the app's notifications: each argument goes to the first registered creator for its type,
 * and every result is posted under its own id. Subclasses add the creators and the channels.
 */
public class NotificationHelper {

    protected final Context context;
    protected final Logger logger;
    private final NotificationManager notificationManager;
    private final List<NotificationCreator> creators = new ArrayList<>();
    private final Set<Integer> postedIds = new LinkedHashSet<>();

    public NotificationHelper(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannels(notificationManager);
    }

    public final void addNotificationCreator(NotificationCreator creator) {
        synchronized (creators) {
            creators.add(creator);
        }
    }

    /**
     * Creates the notification channels; this base has none of its own.
     */
    protected void createChannels(NotificationManager notificationManager) {
    }

    /**
     * Creates the channels again, so their names follow the current language.
     */
    public void refresh() {
        createChannels(notificationManager);
    }

    /**
     * Posts the notifications built from args; an argument no creator takes is only logged.
     */
    public void showNotification(Object args) {
        NotificationCreator creator = findCreator(args);
        if (creator == null) {
            logger.logInfo("NotificationHelper - no creator for " + args.getClass().getSimpleName());
            return;
        }
        for (NotificationResult result : creator.create(args)) {
            notificationManager.notify(result.getId(), result.getNotification());
            synchronized (postedIds) {
                postedIds.add(result.getId());
            }
        }
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
        synchronized (postedIds) {
            postedIds.remove(id);
        }
    }

    /**
     * The dashboard shows the new deals, so the notifications about them are cleared.
     */
    public void onDashboardStarted() {
        List<Integer> ids;
        synchronized (postedIds) {
            ids = new ArrayList<>(postedIds);
        }
        for (Integer id : ids) {
            cancelNotification(id);
        }
    }

    private NotificationCreator findCreator(Object args) {
        synchronized (creators) {
            for (NotificationCreator creator : creators) {
                if (creator.getArgumentType().isInstance(args)) {
                    return creator;
                }
            }
        }
        return null;
    }
}
