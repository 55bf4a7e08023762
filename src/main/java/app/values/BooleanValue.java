package app.values;

/**
 * A boolean that may be unset (null).
 */
public final class BooleanValue {

    private final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }
}
