package app.mitatia;

/**
 * Whether a time falls inside the night hours, when no notification is to sound.
 */
public interface MitaTiaPolicy {

    boolean isNightTime(long timeMillis);
}
