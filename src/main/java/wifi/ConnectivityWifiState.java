/*
 * Reports whether Wi-Fi is connected using ConnectivityManager's Wi-Fi network info.
 */
package wifi;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityWifiState implements WifiState {

    private final ConnectivityManager connectivityManager;

    public ConnectivityWifiState(ConnectivityManager connectivityManager) {
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device with no Wi-Fi network info gets null here, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
