// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication SDK, not served by
// Maven Central). There is no sign-in server: the session is local and starts signed out, so
// getCurrentUser() answers null until a user signs in on the sign-in stand-in's screen
// (com.firebase.ui.auth.KickoffActivity), which calls signInLocally. Listeners are kept and told of
// each change (and once on registration, as the real SDK does); signOut() clears the user and
// tells them.
package com.google.firebase.auth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Told whenever the signed-in user changes. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        signIn(null);
    }

    /**
     * The stand-in's own sign-in (the real SDK signs in against its server): the user with this
     * id, e-mail and name becomes the current user, and the listeners are told.
     */
    public void signInLocally(String uid, String email, String displayName) {
        signIn(new LocalUser(uid, email, displayName));
    }

    private void signIn(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    private static final class LocalUser extends FirebaseUser {
        private final String uid;
        private final String email;
        private final String displayName;

        LocalUser(String uid, String email, String displayName) {
            this.uid = uid;
            this.email = email;
            this.displayName = displayName;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }
}
