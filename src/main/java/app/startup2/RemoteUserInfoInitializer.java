/*
 * Startup task that cycles the remote user info controller by calling onHide and then onShow, in
 * that fixed order.
 */
package app.startup2;

import userinfo.RemoteUserInfoController;

import tasks.StartupTask;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteUserInfoInitializer implements StartupTask {

    private final RemoteUserInfoController remoteUserInfoController;

    public RemoteUserInfoInitializer(RemoteUserInfoController remoteUserInfoController) {
        Intrinsics.checkNotNullParameter(remoteUserInfoController, "remoteUserInfoController");
        this.remoteUserInfoController = remoteUserInfoController;
    }

    @Override
    public void initialize() {
        this.remoteUserInfoController.onHide();
        this.remoteUserInfoController.onShow();
    }
}
