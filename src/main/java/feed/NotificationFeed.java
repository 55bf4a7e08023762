package feed;

/**
 * What one fetch run reported when it finished, passed on to the screens and the debug
 * notification.
 */
public final class NotificationFeed {

    private final String result;

    public NotificationFeed(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
