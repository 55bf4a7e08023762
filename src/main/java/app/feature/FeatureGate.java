/*
 * Contract for a feature that may be blocked, together with the message resource to show.
 */
package app.feature;

public interface FeatureGate {
    boolean isBlocked();

    int getBlockedMessageRes();
}
