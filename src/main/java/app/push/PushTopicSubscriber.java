/*
 * Startup task that subscribes the given FirebaseMessaging to the "all" topic when initialize is
 * called.
 */
package app.push;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tasks.StartupTask;

public final class PushTopicSubscriber implements StartupTask {

  public static final Companion Companion = new Companion(null);

  private final FirebaseMessaging messaging;

  public PushTopicSubscriber(FirebaseMessaging firebaseMessaging) {
    this.messaging = firebaseMessaging;
  }

  private void subscribeAll() {
    // The Task returned by subscribeToTopic is dropped, so success or failure is not observed
    // here.
    messaging.subscribeToTopic("all");
  }

  @Override
  public void initialize() {
    subscribeAll();
  }

  /**
   * Has no members; its public constructor only takes the marker.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }
}
