package app.message;

import mvp.ErrorView;

public interface BottomMessageView extends ErrorView {
    /**
     * Receives text that the presenter has already passed through translation.
     */
    void showMessage(String message);
}
