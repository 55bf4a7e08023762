/*
 * Stores, reads and removes FilterOption values by string key.
 */
package app.sort;

import app.deals2.FilterOption;

public interface StateStore {
  void put(String key, FilterOption stateItem);

  FilterOption get(String key);

  void remove(String key);
}
