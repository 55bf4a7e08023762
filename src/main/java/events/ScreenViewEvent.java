package events;

/**
 * A screen shown to the user; the name is the screen's name. Logged as the analytics screen-view
 * event, with any added parameters.
 */
public class ScreenViewEvent extends AnalyticsEvent {

    public ScreenViewEvent(String screenName) {
        super(screenName);
    }
}
