package power;

/**
 * Gives access to the system PowerManager.
 */
public interface PowerManagerProvider {
}
