package androidx.databinding;

/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not on Maven
 * Central). It does what the generated *BindingImpl classes rely on: views found by the tags the
 * data-binding compiler writes ("layout/<name>_0" on the root, "binding_<n>" on bound views) or by
 * id, LiveData fields observed with the lifecycle owner, and a rebind posted to the main thread
 * (held back until the owner is started) that runs executeBindings() while bindings are pending.
 */
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding implements Observable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final Object bindingComponent;
    private final LiveDataListener[] liveDataListeners;
    private final CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> propertyCallbacks =
            new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender, int fieldId, Void arg) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });
    private LifecycleOwner lifecycleOwner;
    private final LifecycleEventObserver startObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private boolean executing;
    private boolean inLiveDataRegistration;
    /**
     * The bindings run without waiting for the root to be attached to a window, which the library
     * waits for on API 19 and up.
     */
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this((Object) bindingComponent, root, localFieldCount);
    }

    public View getRoot() {
        return root;
    }

    /** Called when the localFieldId-th observed field changed; true when a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean hasPendingBindings();

    /** Marks every binding dirty and schedules a rebind; generated bindings override it with their own flags. */
    public void invalidateAll() {
        // The library declares invalidateAll abstract. Here the base sets no dirty flag and only
        // schedules a rebind, so executeBindings runs only if hasPendingBindings already returns
        // true.
        requestRebind();
    }

    protected abstract void executeBindings();

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(startObserver);
        }
        for (LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Schedules executePendingBindings on the main thread, once the lifecycle owner is started. */
    protected void requestRebind() {
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posts to a main-thread Handler, where the library posts a Choreographer frame callback
        // on API 16 and up.
        MAIN.post(rebindRunnable);
    }

    protected void setRootTag(View view) {
        // Uses the view's plain tag, which replaces any tag the view had; the library keeps the
        // binding under its own tag id.
        view.setTag(this);
    }

    /**
     * Observes observable as the localFieldId-th field (null stops observing it); a later change
     * goes to onFieldChange. True when the registration changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener current = liveDataListeners[localFieldId];
        if (current != null && current.target == observable) {
            return false;
        }
        if (current != null) {
            current.unregister();
            liveDataListeners[localFieldId] = null;
        }
        if (observable == null) {
            return current != null;
        }
        LiveDataListener listener = new LiveDataListener(localFieldId, observable);
        liveDataListeners[localFieldId] = listener;
        inLiveDataRegistration = true;
        try {
            listener.setLifecycleOwner(lifecycleOwner);
        } finally {
            inLiveDataRegistration = false;
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (inLiveDataRegistration) {
            // Registering delivers the current value, which the bindings read right after anyway.
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        propertyCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        propertyCallbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        propertyCallbacks.notifyCallbacks(this, fieldId, null);
    }

    public void notifyChange() {
        propertyCallbacks.notifyCallbacks(this, 0, null);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                  boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * The views of root, indexed as the generated binding expects: by the index in a
     * "layout/<name>_<n>" or "binding_<n>" tag, else by viewsWithIds' entry for the view's id.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes argument is ignored, so included layouts get no binding of their own,
        // unlike the library, which binds each into its slot.
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = tagIndex(view.getTag());
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    private static int tagIndex(Object tag) {
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        String number;
        if (text.startsWith("layout")) {
            int underscore = text.lastIndexOf('_');
            if (underscore < 0) {
                return -1;
            }
            number = text.substring(underscore + 1);
        } else if (text.startsWith("binding_")) {
            number = text.substring("binding_".length());
        } else {
            return -1;
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    protected static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }

    protected static double safeUnbox(Double value) {
        return value == null ? 0d : value;
    }

    /**
     * The listener holds its LiveData and the binding with strong references; the library's
     * listener holds the binding only through a weak reference.
     */
    private final class LiveDataListener implements Observer<Object> {
        private final int localFieldId;
        private final LiveData<?> target;
        private LifecycleOwner owner;

        LiveDataListener(int localFieldId, LiveData<?> target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner newOwner) {
            if (owner != null) {
                target.removeObserver(this);
            }
            owner = newOwner;
            if (newOwner != null) {
                ((LiveData<Object>) target).observe(newOwner, this);
            }
        }

        void unregister() {
            target.removeObserver(this);
            owner = null;
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }
}
