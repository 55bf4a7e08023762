/*
 * Keeps one ApiKeyHolder for the view model's whole lifetime, so its LiveData outlives each
 * dialog.
 */
package dialog;

import androidx.lifecycle.ViewModel;

public final class EbayViewModel extends ViewModel {
  private final ApiKeyHolder state = new ApiKeyHolder();

  public final ApiKeyHolder getState() {
    return state;
  }
}
