package notifications;

/**
 * Shows a short message to the user.
 */
public interface MessageInfo {

    void showMessage(int stringRes);
}
