package app.factory;

/**
 * Makes an O from an I; each subclass decides which data it accepts.
 */
public abstract class ValueFactory<I, O> {
    public abstract O create(I data);
}
