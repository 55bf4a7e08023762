package sessionerrors;

/**
 * An account operation was asked for while nobody is signed in.
 */
public class NotLoggedInException extends IllegalStateException {
}
