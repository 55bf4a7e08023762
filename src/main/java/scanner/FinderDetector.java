/*
 * Locates start and stop patterns, rows of alternating black and white runs with fixed width
 * ratios, in a binarized image. detect tries four rotations of the black matrix, and
 * collectPatterns scans the rows of one rotation. findPatternPoints looks for a start pattern,
 * then a stop pattern. scanPatternPoints follows one pattern down the rows to find its top and
 * bottom edges, and findPatternRange matches a single row, scored by patternError. Each hit is an
 * eight-slot ResultPoint array, with nulls for any pattern not found.
 */
package scanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import barcode.BinaryBitmap;
import barcode.ResultPoint;

import matrix.BitMatrix;

public abstract class FinderDetector {
    /**
     * Slots where scatterPoints puts the start pattern's top-left, top-right, bottom-left and
     * bottom-right corners; the stop pattern's corners go to slots 6, 2, 7 and 3.
     */
    private static final int[] START_RUN_WIDTHS = new int[]{0, 4, 1, 5};
    private static final int[] STOP_RUN_WIDTHS = new int[]{6, 2, 7, 3};
    /**
     * Relative run widths, first run black; only the ratios matter, since patternError scales them
     * to the measured total.
     */
    private static final int[] START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    private static final int[] ROTATION_ANGLE = new int[]{0, 180, 270, 90};

    /**
     * Other angles rotate a clone, so the matrix passed in is left as it was.
     */
    private static BitMatrix rotate(BitMatrix matrix, int rotation) {
        if (rotation % 360 == 0) {
            return matrix;
        }
        BitMatrix clone = matrix.clone();
        clone.rotate(rotation);
        return clone;
    }

    private static void scatterPoints(ResultPoint[] points, ResultPoint[] center, int[] scatterMap) {
        for (int i = 0; i < scatterMap.length; i++) {
            points[scatterMap[i]] = center[i];
        }
    }

    // Tries each rotation in turn and returns the first one in which patterns are found.
    public static DetectorResult detect(BinaryBitmap image, Map hints, boolean tryingHarder) {
        BitMatrix matrix = image.getBlackMatrix();
        // Order is 0, 180, 270, 90. The returned points refer to the rotated matrix, not the
        // source image.
        for (int rotation : ROTATION_ANGLE) {
            BitMatrix rotate = rotate(matrix, rotation);
            List collectPatterns = collectPatterns(tryingHarder, rotate);
            if (!collectPatterns.isEmpty()) {
                return new DetectorResult(rotate, collectPatterns, rotation);
            }
        }
        return new DetectorResult(matrix, new ArrayList(), 0);
    }

    /**
     * i is the row and i2 the column where the next search starts, and i4 marks that the previous
     * search hit. A miss that follows a hit restarts below the patterns found so far, while a miss
     * with no hit before it ends the scan.
     */
    private static List collectPatterns(boolean tryingHarder, BitMatrix matrix) {
        int i = 0;
        int i2 = 0;
        ArrayList arrayList = new ArrayList();
        int i4 = 0;
        while (i < matrix.getHeight()) {
            ResultPoint[] findPatternPoints = findPatternPoints(matrix, i, i2);
            // Slot 0 is set only when a start pattern was found and slot 3 only when a stop
            // pattern was, so either one counts as a hit.
            if (!(findPatternPoints[0] == null && findPatternPoints[3] == null)) {
                arrayList.add(findPatternPoints);
                if (!tryingHarder) {
                    return arrayList;
                }
                // Continue searching to the right of the pattern just found.
                if (findPatternPoints[2] != null) {
                    i2 = (int) findPatternPoints[2].getX();
                    i = (int) findPatternPoints[2].getY();
                } else {
                    i2 = (int) findPatternPoints[4].getX();
                    i = (int) findPatternPoints[4].getY();
                }
                i4 = 1;
            } else if (i4 != 0) {
                // Nothing more in this row: move below the lowest pattern found so far.
                Iterator it = arrayList.iterator();
                i2 = 0;
                i4 = 0;
                while (it.hasNext()) {
                    ResultPoint[] resultPointArr = (ResultPoint[]) it.next();
                    if (resultPointArr[1] != null) {
                        i = (int) Math.max(i, resultPointArr[1].getY());
                    }
                    if (resultPointArr[3] != null) {
                        i = Math.max(i, (int) resultPointArr[3].getY());
                    }
                }
                // Example: bottom edges at rows 120 and 130 move the next search to row 135,
                // column 0.
                i += 5;
            } else {
                return arrayList;
            }
        }
        return arrayList;
    }

    // Returns the start and end column of the pattern in the given row, or null if it is not found.
    private static int[] findPatternRange(BitMatrix image, int start, int i, int stopUpper, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int i4 = 0;
        // Backs up at most three columns while the pixel at start is black, so a black run that
        // began just left of start is measured more fully.
        while (image.get(start, i) && start > 0) {
            int i5 = i4 + 1;
            if (i4 >= 3) {
                break;
            }
            start--;
            i4 = i5;
        }
        int length = pattern.length;
        int i3 = start;
        int counterPosition = 0;
        boolean z2 = false;
        // z2 is the colour opposite the current run: differing pixels extend the run, a matching
        // pixel ends it. Starting on a white pixel leaves counters[0] at 0.
        for (; start < stopUpper; start++) {
            if (image.get(start, i) != z2) {
                counters[counterPosition]++;
            } else {
                // All runs are filled, so accept if the error is under 0.42; otherwise drop the
                // first two runs and move the start column past them, which keeps the first run
                // black.
                if (counterPosition == length - 1) {
                    if (patternError(counters, pattern) < 0.42f) {
                        return new int[]{i3, start};
                    }
                    i3 += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, length - 2);
                    counters[length - 2] = 0;
                    counters[length - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                z2 = !z2;
            }
        }
        if (counterPosition == length - 1 && patternError(counters, pattern) < 0.42f) {
            return new int[]{i3, start - 1};
        }
        return null;
    }

    // Finds the top and bottom edges of a pattern column starting at the given row.
    private static ResultPoint[] scanPatternPoints(BitMatrix image, int height, int width, int y, int i3, int minDistance, int[] pattern) {
        ResultPoint[] resultPointArr = new ResultPoint[4];
        int[] iArr = new int[pattern.length];
        boolean z = false;
        // Probes every fifth row; the first match is then extended upward one row at a time to
        // reach the true top edge.
        while (y < height) {
            int[] findPatternRange = findPatternRange(image, i3, y, width, pattern, iArr);
            if (findPatternRange != null) {
                while (y > 0) {
                    int[] findPatternRange2 = findPatternRange(image, i3, y - 1, width, pattern, iArr);
                    if (findPatternRange2 == null) {
                        break;
                    }
                    findPatternRange = findPatternRange2;
                    y--;
                }
                resultPointArr[0] = new ResultPoint((float) findPatternRange[0], (float) y);
                resultPointArr[1] = new ResultPoint((float) findPatternRange[1], (float) y);
                z = true;
                break;
            }
            y += 5;
        }
        int i5 = y + 1;
        if (z) {
            int[] findPatternRange = new int[]{(int) resultPointArr[0].getX(), (int) resultPointArr[1].getX()};
            int i4 = 0;
            // Follows rows whose match stays within 5 columns of the last accepted one at both
            // ends, allowing gaps until the 27th consecutive missed row.
            for (; i5 < height; i5++) {
                int[] findPatternRange2 = findPatternRange(image, findPatternRange[0], i5, width, pattern, iArr);
                if (findPatternRange2 != null && Math.abs(findPatternRange[0] - findPatternRange2[0]) < 5 && Math.abs(findPatternRange[1] - findPatternRange2[1]) < 5) {
                    findPatternRange = findPatternRange2;
                    i4 = 0;
                } else {
                    if (i4 > 25) {
                        break;
                    }
                    i4++;
                }
            }
            // Steps back to the last matching row. Example: matches down to row 80, then misses at
            // rows 81 to 106 leave i4 at 26, row 107 breaks, and 107 - 27 = 80.
            i5 -= i4 + 1;
            resultPointArr[2] = new ResultPoint((float) findPatternRange[0], (float) i5);
            resultPointArr[3] = new ResultPoint((float) findPatternRange[1], (float) i5);
        }
        // A pattern spanning fewer than minDistance rows is dropped; when nothing matched, i5 - y
        // is 1, so the array stays all null.
        if (i5 - y < minDistance) {
            Arrays.fill(resultPointArr, null);
        }
        return resultPointArr;
    }

    private static ResultPoint[] findPatternPoints(BitMatrix image, int y, int i) {
        int m = image.getHeight();
        int p = image.getWidth();
        ResultPoint[] resultPointArr = new ResultPoint[8];
        scatterPoints(resultPointArr, scanPatternPoints(image, m, p, y, i, 10, START_PATTERN), START_RUN_WIDTHS);
        if (resultPointArr[4] != null) {
            i = (int) resultPointArr[4].getX();
            y = (int) resultPointArr[4].getY();
            // The stop pattern must be at least half as tall as the start pattern and at least 10
            // rows. Example: a start pattern from row 40 to row 100 gives max(30, 10) = 30.
            int i2 = resultPointArr[5] != null ? (int) Math.max((((int) resultPointArr[5].getY()) - y) * 0.5f, 10.0f) : 10;
            scatterPoints(resultPointArr, scanPatternPoints(image, m, p, y, i, i2, STOP_PATTERN), STOP_RUN_WIDTHS);
        } else {
            scatterPoints(resultPointArr, scanPatternPoints(image, m, p, y, i, 10, STOP_PATTERN), STOP_RUN_WIDTHS);
        }
        return resultPointArr;
    }

    // Average deviation of the measured run widths from the expected pattern, or infinity if too far off.
    private static float patternError(int[] pattern, int[] expected) {
        int length = pattern.length;
        int i = 0;
        float f = 0.0f;
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            i += pattern[i3];
            i2 += expected[i3];
        }
        if (i < i2) {
            return Float.POSITIVE_INFINITY;
        }
        // f2 is the pixel width of one pattern unit, and f3 is the largest deviation any single
        // run may have.
        float f2 = ((float) i) / ((float) i2);
        float f3 = 0.8f * f2;
        for (int i4 = 0; i4 < length; i4++) {
            float f4 = ((float) pattern[i4]) - (((float) expected[i4]) * f2);
            f4 = f4 > 0.0f ? f4 : -f4;
            if (f4 > f3) {
                return Float.POSITIVE_INFINITY;
            }
            f += f4;
        }
        // Example: runs 10,1,1,1,1,1,1,4 against START_PATTERN give 20 pixels over 17 units, f2
        // about 1.18 and f3 about 0.94. The deviations 0.59, six of 0.18, and 0.47 sum to about
        // 2.12, so the error is about 0.106, under the 0.42 cutoff.
        return f / ((float) i);
    }
}
