/*
 * Contract for the bottom-message presenter, adding the callback for the user's action on the
 * message.
 */
package app.message;

import mvp.BaseView;

public interface BottomMessagePresenter extends BaseView {

    void onMessageAction();
}
