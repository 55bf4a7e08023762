/*
 * Passes each lookup straight to the Resources it was given; an unknown id throws
 * Resources.NotFoundException.
 */
package strings;

import android.content.res.Resources;

import resources.StringResources;

/**
 * StringResources read from the given Resources; the strings follow that Resources' locale.
 */
public final class StringResourcesImpl implements StringResources {

    private final Resources resources;

    public StringResourcesImpl(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getFormattedString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    @Override
    public String getQuantityString(int resId, int quantity, Object... formatArgs) {
        // The quantity only picks the plural form, e.g. 1 selects the "one" form in English; to
        // show the number it must also be passed in formatArgs.
        return resources.getQuantityString(resId, quantity, formatArgs);
    }
}
