/*
 * Immutable pair of ints with value equality. The field names are swapped against the getters:
 * getFirst returns the constructor's first argument and getSecond its second, and toString prints
 * them as first(second). hashCode XORs the two, so (a,b) and (b,a) collide.
 */
package app.pattern;

public class IntPair {
    private final int second;
    private final int first;

    public IntPair(int second, int first) {
        this.second = second;
        this.first = first;
    }

    public final int getSecond() {
        return first;
    }

    public final int getFirst() {
        return second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        }
        final IntPair other = (IntPair) o;
        return this.second == other.second && this.first == other.first;
    }

    @Override
    public final int hashCode() {
        return second ^ first;
    }

    @Override
    public final String toString() {
        return second + "(" + first + ')';
    }
}
