/*
 * Base for one-dimensional barcode readers, holding scratch arrays and static helpers for matching
 * groups of bar widths. The getters hand out the same arrays on every call, so their contents are
 * shared by all users of one instance and carry over between calls. The helpers nudge counts by
 * weight, screen a four-width group by ratio and spread, and pick the first stored pattern that is
 * close enough.
 */
package app.pattern;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class AbstractPatternReader extends OneDReader {

    private final int[] counts = new int[4];

    private final int[] leftCounts;
    private final int[] rightCounts;
    private final int[] buffer = new int[8];
    private final float[] sums = new float[4];
    private final float[] weights = new float[4];

    protected AbstractPatternReader() {
        // Sized from the buffer, so its eight slots give four counts to each side; field
        // initialisers run before this body, so the buffer already exists.
        leftCounts = new int[buffer.length / 2];
        rightCounts = new int[buffer.length / 2];
    }

    /**
     * Takes the first index on ties because the comparison is strict; weights must be at least as
     * long as arr.
     */
    protected static void decrementMinIndex(final int[] arr, final float[] weights) {
        int minIdx = 0;
        float minWeight = weights[minIdx];
        float currentWeight;
        for (int i = 1; i < arr.length; i++) {
            if ((currentWeight = weights[i]) < minWeight) {
                minIdx = i;
                minWeight = currentWeight;
            }
        }
        --arr[minIdx];
    }

    /**
     * Mirrors decrementMinIndex but raises the entry with the largest weight, and the first index
     * wins ties.
     */
    protected static void incrementMaxIndex(final int[] arr, final float[] weights) {
        int maxIdx = 0;
        float maxWeight = weights[maxIdx];
        float currentWeight;
        for (int i = 1; i < arr.length; i++) {
            if ((currentWeight = weights[i]) > maxWeight) {
                maxIdx = i;
                maxWeight = currentWeight;
            }
        }
        ++arr[maxIdx];
    }

    /**
     * Accepts four widths when the first two make up a bounded share of the total and the largest
     * is under ten times the smallest. Example: {4,4,1,1} gives 8/10 = 0.8, which is inside the
     * range, and 4 < 1*10, so it passes; {3,3,2,2} gives 0.6 and fails.
     */
    protected static boolean isValidPattern(int[] offsets) {
        int countLeft = offsets[0] + offsets[1];
        int countRight = offsets[2] + countLeft + offsets[3];
        float ratio = (float) countLeft / countRight;

        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int minSize = Integer.MAX_VALUE;
            int maxSize = Integer.MIN_VALUE;

            for (int offset : offsets) {
                if (offset > maxSize) {
                    maxSize = offset;
                }
                if (offset < minSize) {
                    minSize = offset;
                }
            }

            return maxSize < minSize * 10;
        }
        return false;
    }

    /**
     * Stops at the first pattern whose variance is under 0.2, with 0.45 allowed per element, so a
     * later and closer pattern is never checked; if none match, it throws NotFoundException.
     */
    protected static int findBestPattern(int[] rawCounts, int[][] patternRawCounts) throws NotFoundException {
        for (int i = 0; i < patternRawCounts.length; i++) {
            int[] patternCounts = patternRawCounts[i];
            if (patternMatchVariance(rawCounts, patternCounts, 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getBuffer() {
        return buffer;
    }

    protected final int[] getCounts() {
        return counts;
    }

    protected final int[] getRightCounts() {
        return rightCounts;
    }

    protected final float[] getWeights() {
        return weights;
    }

    protected final int[] getLeftCounts() {
        return leftCounts;
    }

    protected final float[] getSums() {
        return sums;
    }
}
