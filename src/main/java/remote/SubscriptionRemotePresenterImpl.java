/*
 * Backs the backed-up-subscriptions screen. It loads the remote list in one batch, removes
 * entries, signs out and reloads, and turns a backup into a device subscription only in the pro
 * build. Streams run on the scheduler from schedulers.getTimeZone() and deliver on the one from
 * schedulers.getCountry(); each subscription is kept in changeDetector.
 */
package remote;

import java.util.List;

import app.auth.LoginSession;
import app.deals2.RemoteSubscription;
import app.locale.LocaleProvider;
import app.log.Logger;
import config.AppConfiguration;
import mvp.BasePresenter;
import subscriptionapi.SubscriptionApi;

/**
 * Reads and removes the backups through the remote store, and turns a backup back into a
 * subscription with the active plugin's converter.
 */
public class SubscriptionRemotePresenterImpl extends BasePresenter<SubscriptionRemoteView> implements SubscriptionRemotePresenter {

    private final SubscriptionApi remoteSubscriptions;
    private final LocaleProvider schedulers;
    private final AppConfiguration configuration;
    /**
     * When false, adding a backup only shows the pro-required message.
     */
    private final boolean pro;
    private final LoginSession loginSession;
    private final Logger logger;

    public SubscriptionRemotePresenterImpl(SubscriptionApi remoteSubscriptions, LocaleProvider schedulers,
                                           AppConfiguration configuration, boolean pro,
                                           LoginSession loginSession, Logger logger) {
        this.remoteSubscriptions = remoteSubscriptions;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.pro = pro;
        this.loginSession = loginSession;
        this.logger = logger;
    }

    @Override
    public void loadRemoteSubscriptions() {
        // The spinner starts before the request; onLoaded and onLoadFailed both turn it off.
        getView().setRefreshing(true);
        // toList collects every emitted backup, so the view gets the whole list in one call; an
        // empty store gives an empty list.
        changeDetector.add(remoteSubscriptions.observe()
                .toList()
                .subscribeOn(schedulers.getTimeZone())
                .observeOn(schedulers.getCountry())
                .subscribe(this::onLoaded, this::onLoadFailed));
    }

    private void onLoaded(List<RemoteSubscription> remotes) {
        // The result can arrive after the view detached, so it is checked before use.
        if (isViewAttached()) {
            getView().showRemotes(remotes);
            getView().setRefreshing(false);
        }
    }

    private void onLoadFailed(Throwable error) {
        logger.logException(error);
        if (isViewAttached()) {
            getView().setRefreshing(false);
        }
    }

    @Override
    public void addRemoteSubscription(RemoteSubscription subscription) {
        if (!pro) {
            getView().showProRequired();
            return;
        }
        // The active plugin's converter turns the backup into a DealSubscription that prefills the
        // add screen.
        getView().openAddSubscription(configuration.createPlugin().getSubscriptionConverter().convert(subscription));
    }

    @Override
    public void confirmRemoval(RemoteSubscription subscription) {
        // Removal runs in the background with no view update; a failure is only logged.
        changeDetector.add(remoteSubscriptions.removeAsync(subscription)
                .subscribeOn(schedulers.getTimeZone())
                .subscribe(() -> { }, logger::logException));
    }

    @Override
    public void onSubscriptionAdded() {
        logger.logInfo("SubscriptionRemotePresenter - backup added to the device");
    }

    @Override
    public void logOut() {
        loginSession.logOut();
        // The list is reloaded after sign-out so the screen matches the new session.
        loadRemoteSubscriptions();
    }
}
