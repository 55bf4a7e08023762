/*
 * Picks between two delay sources according to Wi-Fi state. getSource watches the Wi-Fi connected
 * stream and, through switchMap, follows the Wi-Fi source while the latest value is true and the
 * cellular source otherwise. Each new connectivity value drops the subscription to the source
 * chosen before, so only one inner stream is active at a time. The static getters are how the
 * anonymous mapper reads the private fields.
 */
package app.elronor;

import io.reactivex.rxjava3.functions.Function;

import wifi.WifiConnectedSource;

import kotlin.jvm.internal.Intrinsics;

import rx.time.Source;

import io.reactivex.rxjava3.core.Flowable;

public final class ConnectivityElroNor implements Source {

    private final WifiConnectedSource wifiConnected;
    private final Source cellularElroNor;
    private final Source wifiElroNor;

    public ConnectivityElroNor(WifiConnectedSource wifiConnected, Source cellularElroNor, Source wifiElroNor) {
        Intrinsics.checkNotNullParameter(wifiConnected, "wifiConnected");
        Intrinsics.checkNotNullParameter(cellularElroNor, "cellularElroNor");
        Intrinsics.checkNotNullParameter(wifiElroNor, "wifiElroNor");
        this.wifiConnected = wifiConnected;
        this.cellularElroNor = cellularElroNor;
        this.wifiElroNor = wifiElroNor;
    }

    public static final Source getCellularElroNor(ConnectivityElroNor elroNor) {
        return elroNor.cellularElroNor;
    }

    public static final Source getWifiElroNor(ConnectivityElroNor elroNor) {
        return elroNor.wifiElroNor;
    }

    @Override
    public Flowable getSource() {
        // switchMap unsubscribes from the previously chosen source whenever connectivity changes,
        // so a switch from true to false stops the Wi-Fi delays before the cellular ones start.
        Flowable searchResult = this.wifiConnected.observe().switchMap(new Function() {
            @Override
            public Object apply(Object connected) {
                // Wi-Fi connection selects the Wi-Fi delay, otherwise the cellular one
                return ((Boolean) connected ? getWifiElroNor(ConnectivityElroNor.this) : getCellularElroNor(ConnectivityElroNor.this)).getSource();
            }
        });
        Intrinsics.checkNotNullExpressionValue(searchResult, "switchMap(...)");
        return searchResult;
    }
}
