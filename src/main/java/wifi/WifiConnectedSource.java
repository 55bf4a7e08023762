package wifi;

import app.rx.h_2;

/**
 * Implemented by the broadcast-backed source and by DebouncedWifiConnected, which wraps another
 * source.
 */
public interface WifiConnectedSource {

    h_2 observe();
}
