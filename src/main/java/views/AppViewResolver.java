package views;

/**
 * Maps the "appView" value of a push or notification intent to the screen AppFlowController opens:
 * 0 add deal, 1 add link, 2 battery optimization, 3 rate, 4 open URL, 5 launch intent. Any other
 * value resolves to -1, which opens nothing.
 */
public final class AppViewResolver {

    private static final int ADD_DEAL = 0;
    private static final int LAUNCH_INTENT = 5;

    private AppViewResolver() {
    }

    public static int resolve(int appView) {
        return appView >= ADD_DEAL && appView <= LAUNCH_INTENT ? appView : -1;
    }
}
