/*
 * Read side of a boolean binding; ValueBinder reads its current value.
 */
package app.bindings;

public interface BooleanSource {
    boolean getValue();
}
