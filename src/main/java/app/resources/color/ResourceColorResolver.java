/*
 * Resolves color resource ids through the wrapped Resources with ResourcesCompat, passing a null
 * theme so no theme attributes are applied.
 */
package app.resources.color;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceColorResolver implements ColorResolver {

  private final Resources resources;

  public ResourceColorResolver(Resources resources) {
    super();

    this.resources = resources;
  }

  @Override
  public int getColor(int colorResId) {
    return ResourcesCompat.getColor(resources, colorResId, null);
  }
}
