package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CallbackViewModel extends ViewModel {

    /**
     * Insertion-ordered set: each distinct callback runs once on clear, in the order added.
     */
    private final Set callbacks = new LinkedHashSet();

    @Override
    protected void onCleared() {
        super.onCleared();
        for (qw.a_2 action : (Set<qw.a_2>) callbacks) {
            action.a();
        }
    }

    public final void addCallback(qw.a_2 callback) {
        callbacks.add(callback);
    }

}
