/*
 * Adapts Firebase Auth and FirebaseUI to the LoginSession contract. Sign-in starts from an intent
 * built with a single email provider, and the signed-in user is read back from FirebaseAuth as an
 * EmailChannel. Between startListening and stopListening, each Firebase auth change becomes
 * notifyLogged or notifyNotLogged, which the base class reports only when the state changes.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;
import java.util.List;

import app.contact.ContactChannel;
import app.contact.EmailChannel;
import app.feature.FeatureGate;
import app.resources.AppConfig;

public class FirebaseLoginSession extends LoginSession {

    private final FirebaseAuth auth;
    private final com.firebase.ui.auth.AuthUI authUi;

    private final List<com.firebase.ui.auth.AuthUI.IdpConfig> providers;
    private final int loginRequestCode = 5114;

    /**
     * Held in a field so that stopListening removes the same instance startListening added; a
     * fresh method reference would not match it.
     */
    private final FirebaseAuth.AuthStateListener authListener = this::onAuthChanged;

    public FirebaseLoginSession(FeatureGate featureGate, FirebaseAuth auth, com.firebase.ui.auth.AuthUI authUi) {
        super(featureGate);

        // The email provider asks for a display name only when AppConfig's analytics flag is on,
        // and the flag is read once here, so it must be set before construction.
        providers = Arrays.asList(
                new com.firebase.ui.auth.AuthUI.IdpConfig.EmailBuilder()
                        .setRequireName(AppConfig.isAnalyticsEnabled())
                        .build());

        this.auth = auth;
        this.authUi = authUi;
    }

    private void onAuthChanged(FirebaseAuth auth) {
        updateState(auth);
    }

    private void updateState(FirebaseAuth auth) {
        if (isLoggedIn()) {
            notifyLogged(getUserInfo());
        } else {
            notifyNotLogged();
        }
    }

    @Override
    public int getLoginRequestCode() {
        return loginRequestCode;
    }

    @Override
    public ContactChannel getUserInfo() {
        // Requires a signed-in user: with none, getCurrentUser returns null and the next line
        // throws, so check isLoggedIn first.
        FirebaseUser u = auth.getCurrentUser();
        return new EmailChannel(u.getUid(), u.getEmail(), u.getDisplayName());
    }

    @Override
    public Intent createLoginIntent(Context context) {
        return authUi.createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build();
    }

    @Override
    public void startListening() {
        auth.addAuthStateListener(authListener);
    }

    @Override
    public boolean isLoggedIn() {
        return auth.getCurrentUser() != null;
    }

    @Override
    public void logOut() {
        auth.signOut();
        // Reports the logout at once; if the auth listener also fires, the base class drops the
        // repeat because the state is already NOT_LOGGED.
        notifyNotLogged();
    }

    @Override
    public void stopListening() {
        auth.removeAuthStateListener(authListener);
    }
}
