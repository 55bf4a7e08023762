package app.mapping2;

/**
 * A use case that turns one input into one result, typically a reactive stream the caller
 * subscribes to.
 */
public abstract class UseCase<I, O> {

    public abstract O execute(I input);
}
