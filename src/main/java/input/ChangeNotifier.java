/*
 * Forwards to the bound listener; calling before bind throws NullPointerException.
 */
package input;

public class ChangeNotifier extends CallbackHolder {

    public void notifyChanged() {
        getListener().onChanged();
    }
}
