/*
 * Persists a collection of filter options and reads them back.
 */
package filterstore;

import java.util.Collection;

public interface FilterStore {

    void save(Collection options);
    Collection load();
}
