package app.factory;

import ex.c_2;

/**
 * create takes any Object, so each subclass decides which data it accepts.
 */
public abstract class ValueFactory {
    public abstract c_2 create(Object data);
}
