package notifier;

import android.content.Context;

/**
 * Builds notifications from one kind of argument; NotificationHelper picks the creator whose
 * argument type matches what it is asked to show.
 */
public abstract class NotificationCreator {

    protected final Context context;
    private final Class argumentType;

    public NotificationCreator(Context context, Class argumentType) {
        this.context = context;
        this.argumentType = argumentType;
    }

    public final Class getArgumentType() {
        return argumentType;
    }

    public abstract NotificationResult[] create(Object args);
}
