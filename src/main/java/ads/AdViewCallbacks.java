/*
 * Callbacks that one ad network implements to follow activity events and control its view.
 */
package ads;

import android.view.ViewStub;

public interface AdViewCallbacks {
    void show();

    void start();
    void stop();
    void setVisible(boolean visible);
    void inflate(ViewStub stub);
    void setEnabled(boolean enabled);

    void onCreate();
    void onPause();
    void onResume();
}
