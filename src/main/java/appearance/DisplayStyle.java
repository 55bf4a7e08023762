package appearance;

/**
 * How a screen's controls are drawn: the platform's own look or the iOS-like one.
 */
public enum DisplayStyle {
    NORMAL,
    LIKE_IOS
}
