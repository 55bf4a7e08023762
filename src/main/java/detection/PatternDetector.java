/*
 * Finds four corner points of a region in a BitMatrix by growing a rectangle outward from a start
 * point and then probing its corners. The constructor fixes a square of initSize centred on (x, y)
 * and rejects it if it does not fit inside height and width. detect then pushes the sides out in
 * the order right, bottom, left, top, and repeats whole passes until none of the four border lines
 * holds a cell where matrix.h is true. From each corner of the final rectangle it casts ever
 * longer diagonal probes inward, and orderCorners nudges the four hits by one unit each.
 */
package detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class PatternDetector {
    private final BitMatrix matrix;
    private final int height;
    private final int width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public PatternDetector(BitMatrix bitMatrix) throws NotFoundException {
        // Starts from a 10-unit square at (p()/2, m()/2); with p() = 100 and m() = 60 the box
        // spans x 45..55 and y 25..35.
        this(bitMatrix, 10, bitMatrix.p() / 2, bitMatrix.m() / 2);
    }

    public PatternDetector(BitMatrix bitMatrix, int initSize, int x, int y) throws NotFoundException {
        this.matrix = bitMatrix;
        height = bitMatrix.m();
        width = bitMatrix.p();
        // Integer division means an odd initSize such as 11 gives halfsize 5, so the box is 10
        // wide, one less than asked.
        int halfsize = initSize / 2;
        left   = x - halfsize;
        right  = x + halfsize;
        top    = y - halfsize;
        bottom = y + halfsize;

        // bottom and right must stay strictly below height and width because they are later used
        // as indexes, so a start box touching any edge fails at once.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Takes the four hits from detect and returns them in the order topleft, bottomleft, topright,
     * bottomright, each moved by one unit.
     */
    private ResultPoint[] orderCorners(ResultPoint bottomright, ResultPoint bottomleft, ResultPoint topright, ResultPoint topleft) {
        float br_x = bottomright.c();
        float br_y = bottomright.d();
        float bl_x = bottomleft.c();
        float bl_y = bottomleft.d();
        float tr_x = topright.c();
        float tr_y = topright.d();
        float tl_x = topleft.c();
        float tl_y = topleft.d();

        // The sign of each nudge depends on whether bottomright's x lies in the left half; with
        // width 100 and br_x 30 this branch moves topleft to (tl_x - 1, tl_y + 1).
        if (br_x < width / 2f) {
            return new ResultPoint[] {
                    new ResultPoint(tl_x - 1, tl_y + 1),
                    new ResultPoint(bl_x + 1, bl_y + 1),
                    new ResultPoint(tr_x - 1, tr_y - 1),
                    new ResultPoint(br_x + 1, br_y - 1), };

        } else {
            return new ResultPoint[] {
                    new ResultPoint(tl_x + 1, tl_y + 1),
                    new ResultPoint(bl_x + 1, bl_y - 1),
                    new ResultPoint(tr_x - 1, tr_y + 1),
                    new ResultPoint(br_x - 1, br_y - 1), };
        }
    }

    /**
     * Scans the closed range a..b along one line: with horizontal set, a..b are x values at y =
     * fixed, otherwise y values at x = fixed. It returns on the first cell where matrix.h is true,
     * and an empty range (a > b) gives false.
     */
    private boolean containsBlack(int a, int b, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = a; x <= b; x += 1) {
                if (matrix.h(x, fixed)) {
                    return true;
                }
            }

        } else {
            for (int y = a; y <= b; y += 1) {
                if (matrix.h(fixed, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Walks from the from point toward the to point in distance steps of about one unit, rounds
     * each sample, and returns the first point where matrix.h is true. The end point is never
     * sampled because i stops at distance - 1.
     */
    private ResultPoint findBlackPoint(float fromX, float fromY, float toX, float toY) {
        int distance = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
        float dx = (toX - fromX) / distance;
        float dy = (toY - fromY) / distance;

        // For i = 1 in detect the segment is about 1.41 long and rounds to 1, so only the start
        // point is tested; a rounded distance of 0 makes dx and dy non-finite, but the loop never
        // runs and null is returned.
        for (int i = 0; i < distance; i += 1) {
            int x = MathUtils.round(fromX + i * dx);
            int y = MathUtils.round(fromY + i * dy);

            if (matrix.h(x, y)) {
                return new ResultPoint(x, y);
            }
        }

        return null;
    }

    /**
     * Throws NotFoundException.getNotFoundInstance() if any side reaches the matrix edge or any corner search finds no black
     * point.
     */
    public ResultPoint[] detect() throws NotFoundException {
        // The fields are final, so the box grows in these locals, and every call to detect starts
        // again from the constructor's box.
        int left   = this.left;
        int right  = this.right;
        int top    = this.top;
        int bottom = this.bottom;
        boolean size_exceeded = false;
        boolean found = true;

        // Each found flag records that its side has met a hit at least once. Until then the side
        // keeps moving outward even over lines with no hit; afterwards it stops at the first clear
        // line.
        boolean right_found = false;
        boolean bottom_found = false;
        boolean left_found = false;
        boolean top_found = false;

        // grow the rectangle until none of its borders contains a black point
        while (found) {
            found = false;

            boolean right_border_not_white = true;
            // The side steps right while the current column has a hit, or while no hit has been
            // seen on this side yet. Setting found forces another full pass, because the other
            // sides must be checked again against the wider box.
            while ((right_border_not_white || !right_found) && right < width) {
                right_border_not_white = containsBlack(top, bottom, right, false);
                if (right_border_not_white) {
                    right += 1;
                    found = true;
                    right_found = true;

                } else if (!right_found) {
                    right += 1;
                }
            }

            // Breaking leaves size_exceeded set, so the remaining sides are not tried in this
            // pass.
            if (right >= width) {
                size_exceeded = true;
                break;
            }

            boolean bottom_border_not_white = true;
            // The same rule applies to the bottom row, scanning x from left to right at y =
            // bottom.
            while ((bottom_border_not_white || !bottom_found) && bottom < height) {
                bottom_border_not_white = containsBlack(left, right, bottom, true);
                if (bottom_border_not_white) {
                    bottom += 1;
                    found = true;
                    bottom_found = true;

                } else if (!bottom_found) {
                    bottom += 1;
                }
            }

            if (bottom >= height) {
                size_exceeded = true;
                break;
            }

            boolean left_border_not_white = true;
            // The left and top sides move toward 0, so their limits are checked against zero
            // instead of width and height.
            while ((left_border_not_white || !left_found) && left >= 0) {
                left_border_not_white = containsBlack(top, bottom, left, false);
                if (left_border_not_white) {
                    left -= 1;
                    found = true;
                    left_found = true;

                } else if (!left_found) {
                    left -= 1;
                }
            }

            if (left < 0) {
                size_exceeded = true;
                break;
            }

            boolean top_border_not_white = true;
            while ((top_border_not_white || !top_found) && top >= 0) {
                top_border_not_white = containsBlack(left, right, top, true);
                if (top_border_not_white) {
                    top -= 1;
                    found = true;
                    top_found = true;

                } else if (!top_found) {
                    top -= 1;
                }
            }

            if (top < 0) {
                size_exceeded = true;
                break;
            }
        }

        if (size_exceeded) {
            throw NotFoundException.getNotFoundInstance();
        }

        // maxlen bounds every corner probe; left 40 and right 60 allow probes with i from 1 to 19.
        int maxlen = (right - left);
        ResultPoint z = null;

        // For the bottom-left corner, each probe is the diagonal from (left, bottom - i) to (left
        // + i, bottom), so a larger i cuts deeper into the box until a hit is found.
        for (int i = 1; z == null && i < maxlen; i += 1) {
            z = findBlackPoint(left, bottom - i, left + i, bottom);
        }

        if (z == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint t = null;
        // For the top-left corner, the probe runs from (left, top + i) to (left + i, top).
        for (int i = 1; t == null && i < maxlen; i += 1) {
            t = findBlackPoint(left, top + i, left + i, top);
        }

        if (t == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint x = null;
        // For the top-right corner, the probe runs from (right, top + i) to (right - i, top).
        for (int i = 1; x == null && i < maxlen; i += 1) {
            x = findBlackPoint(right, top + i, right - i, top);
        }

        if (x == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint y = null;
        // For the bottom-right corner, the probe runs from (right, bottom - i) to (right - i,
        // bottom).
        for (int i = 1; y == null && i < maxlen; i += 1) {
            y = findBlackPoint(right, bottom - i, right - i, bottom);
        }

        if (y == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The arguments follow the parameter order of orderCorners: the bottom-right hit y, then
        // bottom-left z, top-right x and top-left t.
        return orderCorners(y, z, x, t);
    }
}
