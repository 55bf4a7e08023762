/*
 * Abstract Maybe base that only stores the MaybeSource given to its constructor in a protected
 * field, for subclasses to subscribe to.
 */
package operators;

abstract class UpstreamCompletableBase extends io.reactivex.rxjava3.core.Maybe {
    protected final io.reactivex.rxjava3.core.MaybeSource upstream;

    UpstreamCompletableBase(io.reactivex.rxjava3.core.MaybeSource upstream2) {
        this.upstream = upstream2;
    }
}
