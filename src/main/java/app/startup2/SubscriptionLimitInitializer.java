/*
 * Startup task that resets the subscription limit manager each time initialize runs.
 */
package app.startup2;

import app.model.Metric;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionLimitInitializer implements StartupTask {

    private final Metric subscriptionLimitManager;

    public SubscriptionLimitInitializer(Metric subscriptionLimitManager) {
        Intrinsics.checkNotNullParameter(subscriptionLimitManager, "subscriptionLimitManager");
        this.subscriptionLimitManager = subscriptionLimitManager;
    }

    @Override
    public void initialize() {
        this.subscriptionLimitManager.reset();
    }
}
