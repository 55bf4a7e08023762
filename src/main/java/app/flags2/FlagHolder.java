/*
 * Feature flag backed by a BooleanValue built from the given Boolean at construction.
 */
package app.flags2;

import app.values.BooleanValue;

public class FlagHolder implements FeatureFlag {

  private final BooleanValue flag;

  /**
   *
   * @param enabled flag enabled
   */
  public FlagHolder(Boolean enabled) {
    flag = new BooleanValue(enabled);
  }
}
