package setup;

import android.app.Activity;
import android.content.Intent;

import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import app.deals2.DealSubscription;
import app.log.Logger;
import app.subscription.convert.SubscriptionFactory;
import app.text.TextResolver;
import deals.pricing.LinkMatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns a link that reached the app (an opened link or shared text) into a new subscription of
 * one plugin: the link is resolved (redirects and tracking removed), checked against the plugin's
 * link matcher, converted to a subscription and handed to the add-subscription screen through
 * addSubscriptionIntentStarter.
 */
public final class SubscriptionSetup {

    private final LinkMatcher linkMatcher;
    private final TextResolver linkResolver;
    private final SubscriptionFactory subscriptionFactory;
    private final Function1<Intent, Unit> addSubscriptionIntentStarter;
    private final Activity activity;
    private final Logger logger;

    public SubscriptionSetup(LinkMatcher linkMatcher,
                             TextResolver linkResolver,
                             SubscriptionFactory subscriptionFactory,
                             Function1<Intent, Unit> addSubscriptionIntentStarter,
                             Activity activity,
                             Logger logger) {
        this.linkMatcher = linkMatcher;
        this.linkResolver = linkResolver;
        this.subscriptionFactory = subscriptionFactory;
        this.addSubscriptionIntentStarter = addSubscriptionIntentStarter;
        this.activity = activity;
        this.logger = logger;
    }

    public boolean handle(Intent intent) {
        String link = findLink(intent);
        if (link == null || linkMatcher == null) {
            return false;
        }
        String resolved = linkResolver != null ? linkResolver.resolve(link) : link;
        if (!linkMatcher.matches(resolved)) {
            return false;
        }
        logger.logInfo("SubscriptionSetup - link: " + resolved);
        DealSubscription subscription = subscriptionFactory.create(resolved);
        addSubscriptionIntentStarter.invoke(SubscriptionAddActivity.createIntent(activity, true)
                .putExtra(SubscriptionAddActivity.EXTRA_SUBSCRIPTION, subscription));
        return true;
    }

    /**
     * The opened link (ACTION_VIEW) or the first link in shared text (ACTION_SEND); null for any
     * other intent.
     */
    static String findLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            return intent.getDataString();
        }
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (text == null) {
                return null;
            }
            for (String word : text.split("\\s+")) {
                if (word.startsWith("http://") || word.startsWith("https://")) {
                    return word;
                }
            }
        }
        return null;
    }
}
