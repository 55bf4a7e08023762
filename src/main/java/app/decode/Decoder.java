package app.decode;

/**
 * Turns an encoded string back into its plain text.
 */
public interface Decoder {

    String decode(String string);
}
