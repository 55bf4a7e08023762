/*
 * Maps the integer mode stored in remote configuration to a timeout strategy.
 */
package app.fetch.timeout;

public enum TimeoutMode {
    FIXED(0),
    DYNAMIC(1);

    private final int value;

    TimeoutMode(int i) {
        this.value = i;
    }

    /**
     * Linear search over the constants; an unmatched value such as 7 returns FIXED, so the result
     * is never null.
     */
    public static TimeoutMode fromValue(int value) {
        TimeoutMode[] values = TimeoutMode.values();
        int length = values.length;

        TimeoutMode mode = FIXED;

        for (int i = 0; i < length; i++) {
            TimeoutMode mode2 = values[i];
            if (mode2.getValue() == value) {
                mode = mode2;
                break;
            }
        }

        return mode;
    }

    public int getValue() {
        return this.value;
    }
}
