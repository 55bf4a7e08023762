// Stand-in for com.google.firebase:firebase-database's DatabaseReference (see FirebaseDatabase):
// a path in the in-memory tree. Writes complete at once and then call the value listeners of the
// changed path and of the paths above it.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Splits on slashes with no check of the parts, where the SDK throws DatabaseException for
     * characters such as . # $ [ ].
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new, chronologically ordered key. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            if (value == null) {
                remove();
            } else {
                Map<String, Object> parent = parentNode(true);
                parent.put(getKey(), value);
            }
        }
        notifyListeners();
        // Already complete when returned, where the SDK completes it only once the server confirms
        // the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Called at once with the current value, then after every change at or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        synchronized (database) {
            database.listeners.add(registration);
        }
        // Runs on the calling thread before returning, where the SDK delivers the first value
        // later on the main thread.
        registration.fire(database);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(r -> r.listener == listener && r.path.equals(path));
        }
    }

    private void remove() {
        if (path.isEmpty()) {
            database.root.clear();
            return;
        }
        Map<String, Object> parent = parentNode(false);
        if (parent != null) {
            parent.remove(getKey());
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parentNode(boolean create) {
        Map<String, Object> node = database.root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (!create) {
                    return null;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        return node;
    }

    private void notifyListeners() {
        List<Registration> affected = new ArrayList<>();
        synchronized (database) {
            for (Registration registration : database.listeners) {
                if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            registration.fire(database);
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> of) {
        return prefix.size() <= of.size() && of.subList(0, prefix.size()).equals(prefix);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = new ArrayList<>(path);
            this.listener = listener;
        }

        void fire(FirebaseDatabase database) {
            Object value;
            synchronized (database) {
                value = DataSnapshot.copy(valueAt(database.root, path));
            }
            listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value));
        }

        @SuppressWarnings("unchecked")
        private static Object valueAt(Map<String, Object> root, List<String> path) {
            Object node = root;
            for (String part : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<String, Object>) node).get(part);
            }
            return node;
        }
    }
}
