package dialog;

import androidx.lifecycle.g0_2;

/**
 * Each field is created once, and its getter always returns that same instance.
 */
public final class ApiKeyHolder {
  private final g0_2 keyLiveData = new g0_2();

  private final g0_2 errorLiveData = new g0_2();

  public final g0_2 getKeyLiveData() {
    return keyLiveData;
  }

  public final g0_2 getErrorLiveData() {
    return errorLiveData;
  }
}
