/*
 * An immutable pair of two strings, set once in the constructor and read through getFirst and
 * getSecond.
 */
package app.criteria;

public class LabelValue {
    private final String first;
    private final String second;

    public LabelValue(String string, String string2) {
        this.first = string;
        this.second = string2;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }
}
