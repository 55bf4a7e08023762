/*
 * Keeps a BooleanSink in step with a BooleanSource. One shared listener is bound to every Bindable
 * passed in, and each notification copies the source's current value into the target. Nothing is
 * copied at construction.
 */
package app.bindings;

public class ValueBinder {

    /**
     * The field initializer runs before the constructor body, so the listener already exists when
     * bind is called, and source and target are set before any bind.
     */
    private Bindable.Listener listener = () -> copyValue();
    private BooleanSource source;
    private BooleanSink target;

    public ValueBinder(BooleanSource source, BooleanSink target, Bindable ... bindables) {
        this.source = source;
        this.target = target;
        for (Bindable bindable : bindables) {
            bindable.bind(listener);
        }
    }

    private void copyValue() {
        target.setValue(source.getValue());
    }
}
