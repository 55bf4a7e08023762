/*
 * Source of a Flowable of Wi-Fi connection states.
 */
package wifi;

import io.reactivex.rxjava3.core.Flowable;

public interface WifiConnectedSource {

    Flowable observe();
}
