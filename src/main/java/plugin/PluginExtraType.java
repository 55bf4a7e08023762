package plugin;

/**
 * The plugin a subscription's plugin extra belongs to (PluginExtra.getPluginId()): EBAY is the
 * marketplace-website plugin (fallback.FallbackPluginConfig, plugin id 2), whose extra holds the
 * search URL's extra parameters.
 */
public enum PluginExtraType {
    EBAY(2);

    private final int id;

    PluginExtraType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
