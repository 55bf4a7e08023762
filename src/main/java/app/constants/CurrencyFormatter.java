package app.constants;

import app.criteria.Country;
import app.criteria.LabelValue;

import rw.m_2;

public final class CurrencyFormatter {

    /**
     * Symbol and separator per country. Euro countries share "€", but Ireland takes "." while
     * Germany, France, Italy and Spain take ",".
     */
    public final LabelValue getCurrencyFormat(Country locationType) {
        LabelValue currencyFormat;

        m_2.h(locationType, "locationType");

        switch (locationType) {
            case USA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case UNITED_KINGDOM:
                currencyFormat = new LabelValue("£", ".");
                break;
            case AUSTRALIA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case POLAND:
                currencyFormat = new LabelValue("zł", ",");
                break;
            case CANADA:
                currencyFormat = new LabelValue("$", ".");
                break;
            case GERMANY:
            case FRANCE:
            case ITALY:
            case SPAIN:
                currencyFormat = new LabelValue("€", ",");
                break;
            case IRELAND:
                currencyFormat = new LabelValue("€", ".");
                break;
            // UNKNOWN throws IllegalArgumentException, which getCurrencyFormatOrNull turns into
            // null. Any other unlisted constant reaches the default and throws ew.m_2 instead.
            case UNKNOWN:
                throw new IllegalArgumentException(locationType + " is not supported");
            default:
                throw new ew.m_2();
        }

        return currencyFormat;
    }

    public final LabelValue getCurrencyFormatOrNull(Country locationType) {
        m_2.h(locationType, "locationType");

        try {
            return getCurrencyFormat(locationType);

        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
