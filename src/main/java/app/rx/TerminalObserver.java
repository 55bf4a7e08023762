/*
 * Callback contract with only completion and error callbacks, carrying no values.
 */
package app.rx;

public interface TerminalObserver {

    void onComplete();

    void onError(Throwable throwable);
}
