package operators;

/**
 * Base for operators that keep their upstream source in a final field.
 */
abstract class UpstreamCompletableBase extends wu.l_2 {
    protected final wu.n_2 upstream;

    UpstreamCompletableBase(wu.n_2 upstream2) {
        this.upstream = upstream2;
    }
}
