package app.items;

import app.infoitem.InfoItem;

/**
 * Builds the info item that the dashboard shows while the paired ActionItem is available.
 */
public interface ConfigItemProvider {

    InfoItem getInfoItem();
}
