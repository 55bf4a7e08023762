package app.tutorial2;

/**
 * A walk-through that points at views of a screen, one after the other.
 */
public interface ShowcaseTutorial {

    void show();

    /** Closes the hint on screen, if any, and stops the walk-through. */
    void dismiss();
}
