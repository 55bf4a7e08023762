/*
 * Declares a single query that reports whether some feature switch is on.
 */
package app.flags;

public interface FlagProvider {

    boolean isEnabled();

}
