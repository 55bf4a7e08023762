/*
 * A single shared checked exception with a fixed message reports shipping text that could not be
 * parsed; its constructor is private.
 */
package app.dateparse;

public final class ShippingCannotBeParsedException extends Exception {
    public static final ShippingCannotBeParsedException INSTANCE = new ShippingCannotBeParsedException();

    private ShippingCannotBeParsedException() {
        super("ShippingCannotBeParsed");
    }
}
