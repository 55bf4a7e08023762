package userinfo;

import app.auth.LoginSession;
import callbacks.NoOpCallbacks;

/**
 * Follows the signed-in user of the remote account while shown: onShow starts listening to the
 * login session, onHide stops it.
 */
public final class RemoteUserInfoController extends NoOpCallbacks {

    private final LoginSession loginSession;

    public RemoteUserInfoController(LoginSession loginSession) {
        this.loginSession = loginSession;
    }

    @Override
    public void onShow() {
        loginSession.startListening();
    }

    @Override
    public void onHide() {
        loginSession.stopListening();
    }
}
