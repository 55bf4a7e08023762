/*
 * Base for an empty fused queue that is also a disposable. It never holds items, always reports
 * empty, polls null, rejects offers and ignores requests and clearing.
 */
package dv;

public abstract class a_2 implements io.reactivex.rxjava3.operators.QueueSubscription, io.reactivex.rxjava3.operators.QueueDisposable, io.reactivex.rxjava3.disposables.Disposable {
    @Override
    public final void clear() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public final void request(long n) {
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final int requestFusion(int mode) {
        // Grants only the ASYNC bit (2) of the requested fusion mode. For example, mode 3 yields 2
        // and mode 1 yields 0.
        return mode & 2;
    }

    @Override
    public final Object poll() {
        return null;
    }
}
