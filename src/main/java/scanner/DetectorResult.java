/*
 * Holds what FinderDetector.detect found: the matrix it searched, which may be a rotated copy, the
 * list of eight-slot point arrays, and the rotation in degrees that produced that matrix.
 */
package scanner;

import java.util.List;

import matrix.BitMatrix;

public final class DetectorResult {
    private final BitMatrix matrix;
    private final List points;
    private final int rotation;

    public DetectorResult(BitMatrix matrix, List points, int rotation) {
        this.matrix = matrix;
        this.points = points;
        this.rotation = rotation;
    }

    public BitMatrix getMatrix() {
        return this.matrix;
    }

    public List getPoints() {
        return this.points;
    }

    public int getRotation() {
        return this.rotation;
    }
}
