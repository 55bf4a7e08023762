/*
 * Holds a matched pattern's index, its width counts and two points marking its left and right ends
 * on one row. Equality and hashing use only the index, so groups with different counts or
 * positions compare equal. The counts array is stored and returned by reference.
 */
package app.pattern;

import com.google.zxing.ResultPoint;

public final class PatternGroup {
    private final int index;
    private final int[] counts;

    private final ResultPoint[] points;

    public PatternGroup(int index, int[] counts, int left, int right, int top) {
        this.index = index;
        this.counts = counts;
        points = new ResultPoint[]{new ResultPoint(left, top), new ResultPoint(right, top)};
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternGroup)) {
            return false;
        }
        PatternGroup other = (PatternGroup) o;
        return index == other.index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
