/*
 * Contract for turning a Throwable into a message string to show the user.
 */
package app.messages;

public interface ErrorMessageResolver {

    String messageFor(Throwable throwable);
}
