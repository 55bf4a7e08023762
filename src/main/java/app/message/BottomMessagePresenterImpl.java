/*
 * Presents a text message at the bottom of a screen: whenever visibility is set, it reads a string
 * from remote configuration, translates it and passes the result to the attached view. User
 * actions on the message are forwarded to the injected action object.
 */
package app.message;

import mvp.BasePresenter;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import app.translation.TranslationStringResolver;

public final class BottomMessagePresenterImpl extends BasePresenter implements BottomMessagePresenter {

    private final RemotePreferenceManager remotePreferenceManager;

    private final BottomMessageAction bottomMessageAction;

    private final TranslationStringResolver translationResourceService;

    public BottomMessagePresenterImpl(final RemotePreferenceManager remotePreferenceManager,
                                      final BottomMessageAction bottomMessageAction,
                                      final TranslationStringResolver translationResourceService) {

        this.remotePreferenceManager = remotePreferenceManager;
        this.bottomMessageAction = bottomMessageAction;
        this.translationResourceService = translationResourceService;
    }

    @Override
    public void setUserVisible(boolean active) {
        super.setUserVisible(active);
        // The message is fetched and shown again on every visibility change, whether active is
        // true or false.
        showTranslatedMessage();
    }

    private void showTranslatedMessage() {
        // The remote value is passed to the translation resolver and the translated text, not the
        // raw value, is shown; the attached view must implement BottomMessageView or the cast
        // fails with ClassCastException.
        final String key = this.translationResourceService.translate(
            this.remotePreferenceManager.getString(RemoteConfigKey.BOTTOM_MESSAGE_TO_THE_USER));
        ((BottomMessageView) getView()).showMessage(key);
    }

    @Override
    public void onMessageAction() {

        bottomMessageAction.execute();
    }
}
