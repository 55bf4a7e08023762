/*
 * Two LiveData holders kept by EbayViewModel; the dialog sets keyLiveData whenever the user saves
 * a non-blank key.
 */
package dialog;

import androidx.lifecycle.MutableLiveData;

public final class ApiKeyHolder {
  private final MutableLiveData keyLiveData = new MutableLiveData();

  private final MutableLiveData errorLiveData = new MutableLiveData();

  public final MutableLiveData getKeyLiveData() {
    return keyLiveData;
  }

  public final MutableLiveData getErrorLiveData() {
    return errorLiveData;
  }
}
