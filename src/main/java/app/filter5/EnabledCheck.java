/*
 * A single condition that reports whether it currently holds.
 */
package app.filter5;

public interface EnabledCheck {

    boolean isSatisfied();
}
