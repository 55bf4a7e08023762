/*
 * Fans the activity lifecycle out to one AdViewCallbacks per AdType. Subclasses implement start(),
 * which create() runs before sending onCreate to the listeners. Lifecycle calls reach every
 * registered listener, while per-type calls such as inflate or show reach only the listener for
 * that type and skip quietly if none is registered.
 */
package ads;

import android.app.Activity;
import android.view.ViewStub;

import java.util.EnumMap;
import java.util.Map;

public abstract class AdLifecycleManager {

    protected final Activity activity;

    /**
     * EnumMap keeps one listener per type and iterates in enum order, so APPODEAL listeners are
     * called before ADMOB ones.
     */
    private final EnumMap<AdType, AdViewCallbacks> listeners = new EnumMap<>(AdType.class);

    public AdLifecycleManager(Activity activity){
        this.activity = activity;
    }

    protected abstract void start();

    public void register(AdType type, AdViewCallbacks listener){
        // Registering a type again replaces its earlier listener.
        listeners.put(type, listener);
    }

    public void create(boolean hasSavedState){
        // Runs first, so listeners registered inside start() still receive onCreate in the loop
        // below.
        start();
        for (Map.Entry<AdType, AdViewCallbacks> entry : listeners.entrySet()) {
            AdViewCallbacks listener = entry.getValue();
            listener.onCreate();
        }
    }

    public void destroy(){
    }

    public void pause() {
        for (Map.Entry<AdType, AdViewCallbacks> entry : listeners.entrySet()) {
            AdViewCallbacks listener = entry.getValue();
            listener.onPause();
        }
    }

    public void resume(){
        for (Map.Entry<AdType, AdViewCallbacks> entry : listeners.entrySet()) {
            AdViewCallbacks listener = entry.getValue();
            listener.onResume();
        }
    }

    public void start2(){
        for (Map.Entry<AdType, AdViewCallbacks> entry : listeners.entrySet()) {
            AdViewCallbacks listener = entry.getValue();
            listener.start();
        }
    }

    public void stop2(){
        for (Map.Entry<AdType, AdViewCallbacks> entry : listeners.entrySet()) {
            AdViewCallbacks listener = entry.getValue();
            listener.stop();
        }
    }

    public void inflate(AdType adType, ViewStub stub) {
        AdViewCallbacks listener = listeners.get(adType);
        // An unregistered type is ignored, so calls for it have no effect and throw nothing.
        if(listener != null) listener.inflate(stub);
    }

    public void setVisible(AdType adType, boolean visible) {
        AdViewCallbacks listener = listeners.get(adType);
        if(listener != null) listener.setVisible(visible);
    }

    public void setEnabled(AdType adType, boolean enabled) {
        AdViewCallbacks listener = listeners.get(adType);
        if(listener != null) listener.setEnabled(enabled);
    }

    public void show(AdType adType) {
        AdViewCallbacks listener = listeners.get(adType);
        if(listener != null) listener.show();
    }
}
