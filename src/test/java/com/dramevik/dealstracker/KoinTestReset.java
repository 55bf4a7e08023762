package com.dramevik.dealstracker;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test setup, not app code: Robolectric creates the manifest's application, DealsTrackerApp, for
 * every test, and its onCreate starts Koin, which refuses a second start in the same sandbox.
 * Stopping the previous test's Koin before each application is created lets every test start the
 * app afresh; the fetching service's constants, set once a process by the start-up, and the Remote
 * Config stand-in with the server values a test gave it, are cleared for the same reason. Registered in META-INF/services.
 */
public final class KoinTestReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        GlobalContext.INSTANCE.stopKoin();
        app.fetching.DealFetchingServiceStarter.serviceConstants = null;
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.class, "instance", null);
    }
}
