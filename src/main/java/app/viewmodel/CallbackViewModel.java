/*
 * ViewModel base that collects no-argument callbacks and runs them in insertion order when the
 * ViewModel is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CallbackViewModel extends ViewModel {

    /**
     * A LinkedHashSet keeps insertion order and registers the same callback object only once.
     */
    private final Set callbacks = new LinkedHashSet();

    @Override
    protected void onCleared() {
        super.onCleared();
        for (kotlin.jvm.functions.Function0 action : (Set<kotlin.jvm.functions.Function0>) callbacks) {
            action.invoke();
        }
    }

    public final void addCallback(kotlin.jvm.functions.Function0 callback) {
        callbacks.add(callback);
    }

}
