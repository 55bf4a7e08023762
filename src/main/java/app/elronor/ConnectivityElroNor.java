package app.elronor;

import av.i_2;

import wifi.WifiConnectedSource;

import rw.m_2;

import rx.time.Source;

import app.rx.h_2;

/**
 * Wake delay that follows Wi-Fi state: each value from the Wi-Fi source picks which of the two
 * delay sources supplies the delay.
 */
public final class ConnectivityElroNor implements Source {

    private final WifiConnectedSource wifiConnected;
    private final Source cellularElroNor;
    private final Source wifiElroNor;

    public ConnectivityElroNor(WifiConnectedSource wifiConnected, Source cellularElroNor, Source wifiElroNor) {
        m_2.h(wifiConnected, "wifiConnected");
        m_2.h(cellularElroNor, "cellularElroNor");
        m_2.h(wifiElroNor, "wifiElroNor");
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
    public h_2 getSource() {
        // The connectivity value is unboxed from Boolean, so a null value throws
        // NullPointerException inside the mapper.
        h_2 searchResult = this.wifiConnected.observe().D0(new i_2() {
            @Override
            public Object apply(Object connected) {
                // Wi-Fi connection selects the Wi-Fi delay, otherwise the cellular one
                return ((Boolean) connected ? getWifiElroNor(ConnectivityElroNor.this) : getCellularElroNor(ConnectivityElroNor.this)).getSource();
            }
        });
        m_2.g(searchResult, "switchMap(...)");
        return searchResult;
    }
}
