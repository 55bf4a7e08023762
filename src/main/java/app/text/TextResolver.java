package app.text;

/**
 * Resolves a text identifier into a string.
 */
public interface TextResolver {

    /**
     * Resolves given text identifier.
     *
     * @param value identifier.
     * @return resolved text value.
     */
    String resolve(String value);
}
