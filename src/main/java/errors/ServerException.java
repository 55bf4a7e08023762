package errors;

/**
 * The marketplace answered, but not with what the search needed.
 */
public class ServerException extends Exception {

    public ServerException() {
        super();
    }
}
