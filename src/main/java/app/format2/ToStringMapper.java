package app.format2;

/**
 * Maps any object to a display string; ModelToStringMapper is one implementation.
 */
public interface ToStringMapper {

    String map(Object object);
}
