/*
 * Runs the app's startup work: the constructor receives fourteen startup tasks and fixes them in
 * one list, in an order that differs from the parameter order, and initializeAll calls initialize
 * on each task in that order. The list is the only state and is built once, so each call to
 * initializeAll runs all fourteen tasks again in the same order.
 */
package app.init;

import app.location2.DefaultLocationInitializer;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.startup2.AnalyticsInitializer;
import app.startup2.AppCreateInitializer;
import app.startup2.DealBrowserInitializer;
import app.startup2.DefaultPreferencesInitializer;
import app.startup2.FetchIntervalInitializer;
import app.startup2.PowerManagementInitializer;
import app.startup2.PushTokenInitializer;
import app.startup2.RemoteUserInfoInitializer;
import app.startup2.RepositoryCleanupInitializer;
import app.startup2.ServiceNotificationInitializer;
import app.startup2.SubscriptionLimitInitializer;
import app.startup2.WakeInitializer;

import app.push.PushTopicSubscriber;

import tasks.StartupTask;

public final class AppInitializer {

    /**
     * Built once in the constructor and never replaced; its order is the order in which
     * initializeAll runs the tasks.
     */
    private final List<StartupTask> initializers;

    public AppInitializer(
        final DefaultPreferencesInitializer defaultPreferenceInitializer,
        final DefaultLocationInitializer locationInitializer,
        final PushTokenInitializer deviceIdentifierInitializer,
        final AppCreateInitializer finalClassesInitializer,
        final PushTopicSubscriber firebaseMessagingInitializer,
        final AnalyticsInitializer notDependentClassesInitializer,
        final PowerManagementInitializer powerManagementInitializer,
        final RemoteUserInfoInitializer remoteStorageInitializer,
        final ServiceNotificationInitializer serviceInitializer,
        final SubscriptionLimitInitializer subscriptionLimitFunctionInitializer,
        final DealBrowserInitializer versionDependentInitializer,
        final WakeInitializer wakeInitializer,
        final FetchIntervalInitializer intervalClearInitializer,
        final RepositoryCleanupInitializer repositoryCleanupInitializer
    ) {
        // Remote user info runs first and repository cleanup runs last; moving an entry changes
        // when its task runs relative to the others, so a task that relies on another task's setup
        // must stay after it.
        initializers = CollectionsKt.listOf(
            remoteStorageInitializer,
            locationInitializer,
            defaultPreferenceInitializer,
            deviceIdentifierInitializer,
            finalClassesInitializer,
            firebaseMessagingInitializer,
            intervalClearInitializer,
            notDependentClassesInitializer,
            powerManagementInitializer,
            serviceInitializer,
            subscriptionLimitFunctionInitializer,
            versionDependentInitializer,
            wakeInitializer,
            repositoryCleanupInitializer
        );
    }

    public void initializeAll() {
        // Tasks are called one after another on the calling thread; if one throws, the exception
        // leaves this method and the tasks after it in the list are not run.
        for (final StartupTask initializer : initializers) {
            initializer.initialize();
        }
    }
}
