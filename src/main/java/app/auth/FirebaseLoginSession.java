package app.auth;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.z_2;

import java.util.Arrays;
import java.util.List;

import app.contact.ContactChannel;
import app.contact.EmailChannel;
import app.feature.FeatureGate;
import app.resources.AppConfig;

public class FirebaseLoginSession extends LoginSession {

    private final FirebaseAuth auth;
    private final w3.c_2 authUi;

    private final List<w3.c_2.b_2> providers;
    private final int loginRequestCode = 5114;

    /**
     * Kept in one field so stopListening removes the same listener instance that startListening
     * added.
     */
    private final FirebaseAuth.a_2 authListener = this::onAuthChanged;

    public FirebaseLoginSession(FeatureGate featureGate, FirebaseAuth auth, w3.c_2 authUi) {
        super(featureGate);

        // The AppConfig flag is read once here; later changes to it do not affect this list.
        providers = Arrays.asList(
                new w3.c_2.b_2.c_3()
                        .d(AppConfig.isAnalyticsEnabled())
                        .b());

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
        // isLoggedIn treats a null auth.h() as signed out, and it is dereferenced here, so call
        // this only when isLoggedIn is true.
        z_2 u = auth.h();
        return new EmailChannel(u.X(), u.N(), u.M());
    }

    @Override
    public Intent createLoginIntent(Context context) {
        return authUi.b()
                .c(providers)
                .a();
    }

    @Override
    public void startListening() {
        auth.c(authListener);
    }

    @Override
    public boolean isLoggedIn() {
        return auth.h() != null;
    }

    @Override
    public void logOut() {
        // Notifies at once; the state check in notifyNotLogged drops any later NOT_LOGGED, such as
        // one from authListener.
        auth.z();
        notifyNotLogged();
    }

    @Override
    public void stopListening() {
        auth.q(authListener);
    }
}
