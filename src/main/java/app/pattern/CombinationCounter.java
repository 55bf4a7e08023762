/*
 * Counts arrangements of a sequence of element widths by summing and subtracting binomial
 * coefficients in int arithmetic.
 */
package app.pattern;

public abstract class CombinationCounter {

    /**
     * Multiplies n down to the larger of k and n-k, dividing by 1, 2, ... along the way, then
     * finishes any remaining divisions. Example: binomial(5,2) sets diff 2 and k 3; then 5/1 = 5,
     * 5*4 = 20, 20/2 = 10.
     */
    private static int binomial(int N, int K) {
        int n = N;
        int k = K;
        int diff = n - k;
        if (diff > k) {
            diff = k;
            k = n - k;
        }
        int result = 1;
        int i = 1;
        while (n > k) {
            result *= n;
            if (i <= diff) {
                result /= i;
                i++;
            }
            n--;
        }
        while (i <= diff) {
            result /= i;
            i++;
        }
        return result;
    }

    /**
     * Walks the widths from left to right. For each element and each smaller width it could have
     * taken, it adds the ways the remaining length can be split. From that it subtracts splits in
     * which one part exceeds minimumLength.
     */
    public static int countCombinations(int[] offsets, int minimumLength, boolean dep) {
        int s = 0;
        for (int offset : offsets) {
            s += offset;
        }

        int ncomb = 0;
        int c = 0;
        int remainingL = s;
        for (int i = 0; i < offsets.length - 1; i++) {
            // c becomes zero only after every element so far has run an inner step, so the dep
            // correction is skipped on each element's first step and after any width of 1 or less.
            c |= (1 << i);
            for (int l = 1; l < offsets[i]; l++) {
                remainingL--;
                int remainingElements = offsets.length - i;
                int nc = remainingElements - 2;
                int comb = binomial(remainingL - 1, nc);
                if (dep && c == 0 && (remainingL - remainingElements + 1) >= (remainingElements - 1)) {
                    comb -= binomial(remainingL - remainingElements, nc);
                }
                if (remainingElements - 1 > 1) {
                    int subComb = 0;
                    for (int m = remainingL - nc; m > minimumLength; m--) {
                        subComb += binomial(remainingL - m - 1, remainingElements - 3);
                    }
                    comb -= subComb * (offsets.length - 1 - i);
                } else if (remainingL > minimumLength) {
                    comb--;
                }
                ncomb += comb;
                c &= ~(1 << i);
            }
            // Together with the inner decrements, this removes exactly offsets[i] from remainingL.
            remainingL--;
        }

        return ncomb;
    }
}
