/*
 * Stores the Listener passed to bind for subclasses; a later bind replaces the earlier one.
 */
package input;

import app.bindings.Bindable;

public abstract class CallbackHolder implements Bindable {

    private Listener listener;

    @Override
    public void bind(Listener listener) {
        this.listener = listener;
    }

    protected Listener getListener() {
        return listener;
    }
}
