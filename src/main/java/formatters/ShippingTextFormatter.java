package formatters;

import resources.StringResources;

/**
 * The shipping text formatter that app.di3.AppModules binds over the string resources. Nothing in
 * the tree looks it up or calls a member of it, so it only holds its resources.
 */
public final class ShippingTextFormatter {
    private final StringResources stringResources;

    public ShippingTextFormatter(StringResources stringResources) {
        this.stringResources = stringResources;
    }
}
