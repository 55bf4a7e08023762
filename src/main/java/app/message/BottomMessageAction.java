/*
 * Action the bottom-message presenter runs on user response; execute has no effect.
 */
package app.message;

public final class BottomMessageAction {

    public final void execute() {

        // do nothing
    }
}
