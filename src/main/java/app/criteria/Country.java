/*
 * Maps two-letter country codes, plus the "unknown" marker, to constants, so a stored string can
 * be parsed back into a Country through the ValueEnum contract.
 */
package app.criteria;

public enum Country implements ValueEnum {
    USA("US"),
    UNITED_KINGDOM("GB"),
    GERMANY("DE"),
    AUSTRALIA("AU"),
    POLAND("PL"),
    CANADA("CA"),
    FRANCE("FR"),
    ITALY("IT"),
    SPAIN("ES"),
    IRELAND("IE"),
    UNKNOWN("unknown");

    private final String value;

    Country(String str) {
        this.value = str;
    }

    /**
     * Scans every constant in turn. Any unmatched string, including null (equals returns false),
     * yields UNKNOWN instead of throwing, so "XX" gives UNKNOWN.
     */
    public static Country fromValue(String str) {
        for (Country country : values()) {
            if (country.getValue().equals(str)) {
                return country;
            }
        }
        return UNKNOWN;
    }

    @Override
    public ValueEnum parse(Object string) {
        return parseString((String) string);
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public ValueEnum parseString(String string) {
        return fromValue(string);
    }

    @Override
    public Class getType() {
        return String.class;
    }
}
