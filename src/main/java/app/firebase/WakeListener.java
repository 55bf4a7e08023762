package app.firebase;

/**
 * FirebaseJalriDex passes each delay on to every active subscription's callback.
 */
public interface WakeListener {
  void onWake(long delay);
}
