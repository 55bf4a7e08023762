/*
 * Contract for constants that are saved via getValue and restored via parse.
 */
package app.criteria;

public interface ValueEnum {

    ValueEnum parse(Object object);

    Object getValue();

    Class getType();
}
