/*
 * Abstract base declaring reset() and a long getCount() for subclasses.
 */
package app.model;

public abstract class Metric {

    public abstract void reset();

    public abstract long getCount();
}
