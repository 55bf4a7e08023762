package app.location;

/**
 * Whether a feature can be used now.
 */
public interface AvailabilityCheck {

    boolean isAvailable();
}
