/*
 * Holds a label resource for each of the ten countries that ShippingTextResolver handles, plus one
 * for the unknown region. It also holds the title of the notification sound channel.
 */
package app.resources;

import com.dramevik.dealstracker.ebay.R;

/**
 * String resource ids for search-region labels and the notification-sound title.
 */
public abstract class NotificationStrings {

    public static final int USA_LABEL = R.string.country_usa;
    public static final int UNITED_KINGDOM_LABEL = R.string.country_united_kingdom;
    public static final int GERMANY_LABEL = R.string.country_germany;
    public static final int AUSTRALIA_LABEL = R.string.country_australia;
    public static final int POLAND_LABEL = R.string.country_poland;
    public static final int CANADA_LABEL = R.string.country_canada;
    public static final int FRANCE_LABEL = R.string.country_france;
    public static final int ITALY_LABEL = R.string.country_italy;
    public static final int SPAIN_LABEL = R.string.country_spain;
    public static final int IRELAND_LABEL = R.string.country_ireland;
    /**
     * The unknown region has a label of its own even though ShippingTextResolver rejects it.
     */
    public static final int UNKNOWN_LABEL = R.string.country_unknown;

    /**
     * This id is not a region label; it only shares the class.
     */
    public static final int channelSoundTitle = R.string.channel_sound_title;
}
