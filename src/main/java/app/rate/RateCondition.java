package app.rate;

/**
 * One reason to ask the user to rate the app now.
 */
public interface RateCondition {

    boolean shouldShow();
}
