/*
 * Declares one subscribe method for a SubscriptionObserver receiving disposable, completion and
 * error.
 */
package app.rx;

public interface Producer {

    void subscribe(SubscriptionObserver observer);
}
