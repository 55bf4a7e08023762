package errors;

/**
 * A search could not reach the marketplace (for example: no usable API key is left).
 */
public class NetworkException extends Exception {

    public NetworkException() {
        super();
    }
}
