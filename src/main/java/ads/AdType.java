/*
 * Names the ad networks and serves as the listener map key.
 */
package ads;

public enum AdType {
    APPODEAL,
    ADMOB,
}
