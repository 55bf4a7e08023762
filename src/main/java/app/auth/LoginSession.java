/*
 * Base for login sessions: subclasses supply sign-in, user lookup and listening, and call
 * notifyLogged or notifyNotLogged, which track a three-valued state that starts as UNKNOWN.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.contact.ContactChannel;
import app.feature.FeatureGate;

public abstract class LoginSession {

    private enum LoginState {
        UNKNOWN, LOGGED, NOT_LOGGED
    }

    private final FeatureGate featureGate;
    private final List<Object> provider = new ArrayList<>();
    /**
     * Starts as UNKNOWN, so the first notification of either kind always changes it.
     */
    private LoginState state = LoginState.UNKNOWN;

    public LoginSession(FeatureGate featureGate) {
        this.featureGate = featureGate;
    }

    public FeatureGate getProvider() {
        return featureGate;
    }

    protected void notifyLogged(ContactChannel userInfo) {
        // Acts only on a move into LOGGED, so repeated logged-in events are dropped; for example,
        // two auth callbacks that both carry a user change the state once.
        if (provider != null && state != LoginState.LOGGED) {
            state = LoginState.LOGGED;

            // Nothing is ever added to the list, so this loop body is not reached.
            for (Object listener : provider) {
                throw null;
            }
        }
    }

    protected void notifyNotLogged() {
        // Uses the same guard for NOT_LOGGED: coming from UNKNOWN or LOGGED it switches, and a
        // second call does nothing.
        if (provider != null && state != LoginState.NOT_LOGGED) {
            state = LoginState.NOT_LOGGED;

            // Nothing is ever added to the list, so this loop body is not reached.
            for (Object listener : provider) {
                throw null;
            }
        }
    }

    public abstract int getLoginRequestCode();

    public abstract ContactChannel getUserInfo();

    public abstract Intent createLoginIntent(Context context);

    public abstract void startListening();

    public abstract boolean isLoggedIn();

    public abstract void logOut();

    public abstract void stopListening();
}
