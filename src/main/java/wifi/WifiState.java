/*
 * Answers whether Wi-Fi is currently connected.
 */
package wifi;

public interface WifiState {

    boolean isConnected();
}
