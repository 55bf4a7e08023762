/*
 * Stateless singleton that subtracts two long values, new minus old.
 */
package deal.timing;

public final class TimeDelta {
    public static final TimeDelta INSTANCE = new TimeDelta();

    public final long subtract(long new_, long old) {
        return new_ - old;
    }

    private TimeDelta() {
    }
}
