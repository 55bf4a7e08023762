package app.deals2;

import app.criteria.ValueEnum;

/**
 * Where the items of a search may be located ("LH_PrefLoc" in a search URL): the site's default,
 * the user's own country, or a setting the app does not support, which is kept as it is.
 */
public enum ItemFilterCriteria implements ValueEnum {
    DEFAULT("default"),
    LOCAL("local"),
    NOT_SUPPORTED("not_supported");

    private final String value;

    ItemFilterCriteria(String value) {
        this.value = value;
    }

    /**
     * The criteria stored under the value, or null for null or an unknown value.
     */
    public static ItemFilterCriteria fromValue(String value) {
        for (ItemFilterCriteria criteria : values()) {
            if (criteria.value.equals(value)) {
                return criteria;
            }
        }
        return null;
    }

    @Override
    public ValueEnum parse(Object object) {
        return fromValue((String) object);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Class getType() {
        return String.class;
    }
}
