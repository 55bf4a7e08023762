/*
 * Write side of a boolean binding; ValueBinder pushes copied values into it.
 */
package app.bindings;

public interface BooleanSink {
    void setValue(boolean value);
}
