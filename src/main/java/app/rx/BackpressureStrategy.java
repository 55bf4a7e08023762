/*
 * Enumerates five strategy constants, MISSING through LATEST, with no fields or behavior.
 */
package app.rx;

public enum BackpressureStrategy {

    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}
