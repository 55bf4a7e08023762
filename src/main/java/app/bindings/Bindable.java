/*
 * Lets an object register a Listener whose onChanged callback signals a change.
 */
package app.bindings;

public interface Bindable {

    interface Listener {
        void onChanged();
    }

    void bind(Listener listener);
}
