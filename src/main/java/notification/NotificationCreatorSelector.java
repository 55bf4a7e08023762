/*
 * Hands notification creation to one of two creators, chosen again on every call from the
 * checker's isAvailable: the enhanced creator when it returns true, the simplified one otherwise.
 * Because nothing is cached, a change in the checker takes effect with the next bundle.
 */
package notification;

import android.content.Context;

import app.filter5.SearchFilterState;

import kotlin.jvm.internal.Intrinsics;

import notification2.SubscriptionBundle;

import notifier.NotificationCreator;
import notifier.NotificationResult;

public final class NotificationCreatorSelector extends NotificationCreator {
    private final SearchFilterState checker;
    private final NotificationCreator enhancedNotificationCreator;
    private final NotificationCreator simplifiedNotificationCreator;

    public NotificationCreatorSelector(Context context, SearchFilterState checker, NotificationCreator enhancedNotificationCreator, NotificationCreator simplifiedNotificationCreator) {
        super(context, SubscriptionBundle.class);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(checker, "checker");
        Intrinsics.checkNotNullParameter(enhancedNotificationCreator, "enhancedNotificationCreator");
        Intrinsics.checkNotNullParameter(simplifiedNotificationCreator, "simplifiedNotificationCreator");
        this.checker = checker;
        this.enhancedNotificationCreator = enhancedNotificationCreator;
        this.simplifiedNotificationCreator = simplifiedNotificationCreator;
    }

    @Override
    public NotificationResult[] create(Object args) {
        // Casts and dispatches to the typed overload; an argument that is not a SubscriptionBundle
        // throws ClassCastException.
        return create((SubscriptionBundle) args);
    }

    public NotificationResult[] create(SubscriptionBundle args) {
        NotificationResult[] create;
        if (this.checker.isAvailable()) {
            create = this.enhancedNotificationCreator.create(args);
            // A null array from either delegate throws NullPointerException here instead of being
            // returned.
            Intrinsics.checkNotNull(create);
        } else {
            create = this.simplifiedNotificationCreator.create(args);
            Intrinsics.checkNotNull(create);
        }
        return create;
    }
}
