package setup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import app.criteria.Country;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemNameCriteria;
import app.deals2.DealSubscription;
import app.log.Logger;
import app.subscription.convert.SubscriptionFactory;
import app.text.TextResolver;
import deals.pricing.LinkMatcher;
import deal2.CriteriaFinder;
import ebay.urls.EbayUrlBuilder;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns a link that reached the app (an opened link or shared text) into a new subscription of
 * one plugin: the link is resolved (redirects and tracking removed), checked against the plugin's
 * link matcher, converted to a subscription and handed to the add-subscription screen through
 * addSubscriptionIntentStarter. The app's own shared link (the share icon's dynamic link) carries
 * the search link in its "link" parameter; the search is named after its keywords and searched in
 * the region of the link's site when the plugin's converter leaves them out.
 */
public final class SubscriptionSetup {

    /** The host of the links the share icon makes (subscriptions.SubscriptionShareHandler). */
    static final String SHARED_LINK_HOST = "links.example";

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
        link = searchLinkOf(link);
        String resolved = linkResolver != null ? linkResolver.resolve(link) : link;
        if (!linkMatcher.matches(resolved)) {
            return false;
        }
        logger.logInfo("SubscriptionSetup - link: " + resolved);
        DealSubscription subscription = withNameAndRegion(subscriptionFactory.create(resolved), resolved);
        addSubscriptionIntentStarter.invoke(SubscriptionAddActivity.createIntent(activity, true)
                .putExtra(SubscriptionAddActivity.EXTRA_SUBSCRIPTION, subscription));
        return true;
    }

    /**
     * The search link inside the app's own shared link; any other link as it is.
     */
    static String searchLinkOf(String link) {
        Uri uri = Uri.parse(link);
        String searchLink = SHARED_LINK_HOST.equals(uri.getHost()) ? uri.getQueryParameter("link") : null;
        return searchLink != null ? searchLink : link;
    }

    /**
     * Fills what the converter left out: the name (the search's keywords as typed, excluded ones
     * with a leading '-') and the region whose site the link is on.
     */
    private static DealSubscription withNameAndRegion(DealSubscription subscription, String link) {
        DealSubscription.Builder builder = DealSubscription.newBuilder(subscription);
        if (subscription.getName().isEmpty()) {
            StringBuilder name = new StringBuilder();
            ItemNameCriteria keywords = (ItemNameCriteria) CriteriaFinder.findByClass(subscription.getCriteria(), ItemNameCriteria.class);
            ExcludedWordsCriteria excluded = (ExcludedWordsCriteria) CriteriaFinder.findByClass(subscription.getCriteria(), ExcludedWordsCriteria.class);
            for (Object word : keywords != null ? keywords.getList() : Collections.emptyList()) {
                name.append(name.length() > 0 ? " " : "").append(word);
            }
            for (Object word : excluded != null ? excluded.getList() : Collections.emptyList()) {
                name.append(name.length() > 0 ? " -" : "-").append(word);
            }
            builder.setName(name.toString());
        }
        if (subscription.getServiceLocation() == Country.UNKNOWN) {
            builder.setCountry(regionOf(link));
        }
        return builder.build();
    }

    /**
     * The region whose site has the link's host; UNKNOWN for a host of no region's site.
     */
    private static Country regionOf(String link) {
        String host = Uri.parse(link).getHost();
        for (Country country : Country.values()) {
            if (country != Country.UNKNOWN && Uri.parse(EbayUrlBuilder.getBaseUrl(country)).getHost().equals(host)) {
                return country;
            }
        }
        return Country.UNKNOWN;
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
