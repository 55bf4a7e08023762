package app.factory;

import kotlinx.coroutines.flow.Flow;

/**
 * create takes any Object, so each subclass decides which data it accepts.
 */
public abstract class ValueFactory {
    public abstract Flow create(Object data);
}
