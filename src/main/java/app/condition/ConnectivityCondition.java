/*
 * Task2 condition that is complete whenever the WifiState reports a connection. Between onStart
 * and onStop it listens for the system connectivity-change broadcast and runs the getCallback
 * callback on each one. onStop must follow onStart, because unregistering a receiver that is not
 * registered throws.
 */
package app.condition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import app.controller.Task2;

import wifi.WifiState;

public class ConnectivityCondition extends Task2 {

    private final WifiState connectivityMonitor;
    private final Context context;

    public ConnectivityCondition(WifiState connectivityMonitor, Context context) {
        this.connectivityMonitor = connectivityMonitor;
        this.context = context;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not inspected, so every broadcast only triggers the callback; the
            // connection state is read later through isComplete.
            getCallback().run();
        }
    };

    private boolean isConnected() {
        return connectivityMonitor.isConnected();
    }

    @Override
    public void onStart() {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public boolean isComplete() {
        return isConnected();
    }

    @Override
    public void onStop() {
        context.unregisterReceiver(receiver);
    }
}
