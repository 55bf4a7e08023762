/*
 * Declares a subscribe method for observers that only receive completion or error.
 */
package app.rx;

public interface Source {

    void subscribe(TerminalObserver observer);
}
