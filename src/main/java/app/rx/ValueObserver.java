/*
 * Callback contract receiving untyped values through onNext, plus completion and error.
 */
package app.rx;

public interface ValueObserver {

    void onComplete();

    void onNext(Object value);

    void onError(Throwable throwable);
}
