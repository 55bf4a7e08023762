package app.plugin;

import app.deals2.DealOffer;

/**
 * The active plugin's image address for a deal, or null when the plugin has none of its own.
 */
public interface ImageUrlProvider {

    String resolve(DealOffer dealOffer);
}
