/*
 * Assembles a SubscriptionHandler for a plugin. It takes the plugin's search provider, notifier
 * and scheduler and combines them with the activity, the intent-starter callback and the logger
 * into one SubscriptionSetup. The handler receives a set holding just that setup. INSTANCE carries
 * no state, so a single shared instance serves every call.
 */
package subscription;

import android.app.Activity;

import app.log.Logger;
import app.subscription.convert.SubscriptionFactory;
import app.text.TextResolver;

import deals.pricing.LinkMatcher;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import plugin.base.PluginConfig;

import setup.SubscriptionSetup;

public final class SubscriptionHandlerFactory {

    public static final SubscriptionHandlerFactory INSTANCE = new SubscriptionHandlerFactory();

    private SubscriptionHandlerFactory() {
        super();
    }

    /**
     * Only the scheduler result is null-checked; the search provider and notifier are passed on as
     * returned. The set always holds exactly one element.
     */
    public final SubscriptionHandler createSubscriptionHandler(PluginConfig pluginConfig, Activity activity, Function1 addSubscriptionIntentStarter, Logger logger) {
        Set setOf;
        Intrinsics.checkNotNullParameter(pluginConfig, "plugin");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(addSubscriptionIntentStarter, "addSubscriptionIntentStarter");
        Intrinsics.checkNotNullParameter(logger, "logger");
        LinkMatcher linkMatcher = pluginConfig.getSearchProvider();
        TextResolver textResolver = pluginConfig.getNotifier();
        SubscriptionFactory subscriptionFactory = pluginConfig.getScheduler();
        Intrinsics.checkNotNullExpressionValue(subscriptionFactory, "getScheduler(...)");
        setOf = SetsKt.setOf(new SubscriptionSetup(linkMatcher, textResolver, subscriptionFactory, addSubscriptionIntentStarter, activity, logger));
        return new SubscriptionHandler(setOf);
    }
}
