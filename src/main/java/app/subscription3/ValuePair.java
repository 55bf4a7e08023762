/*
 * Abstract holder of two object values and two ints, stored as given and returned by getters that
 * name the ints as indexes.
 */
package app.subscription3;

public abstract class ValuePair {

    private final Object firstValue;

    private final int firstNumber;

    private final int secondNumber;

    private final Object secondValue;

    /**
     * Argument order is first value, first number, second number, second value.
     */
    public ValuePair(Object obj, int i, int i2, Object obj2) {
        this.firstValue = obj;
        this.firstNumber = i;
        this.secondNumber = i2;
        this.secondValue = obj2;
    }

    public Object getSecondValue() {
        return this.secondValue;
    }

    public int getSecondIndex() {
        return this.secondNumber;
    }

    public int getFirstIndex() {
        return this.firstNumber;
    }

    public Object getFirstValue() {
        return this.firstValue;
    }
}
