package app.infoitems;

/**
 * Keeps track of information items that have been marked as seen.
 * <p>
 * Items are identified by a name.
 */
public interface InfoItemStore {

    /**
     * Marks the given information item as seen.
     *
     * @param name item identifier
     */
    void markSeen(String name);

    /**
     * @param name item identifier
     * @return true if the item was previously marked as seen
     */
    boolean isSeen(String name);
}
