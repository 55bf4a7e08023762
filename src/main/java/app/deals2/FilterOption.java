package app.deals2;

import app.criteria.ValueEnum;

/**
 * The sort orders of a deal list. The value is what preferences and the per-subscription sort
 * store keep.
 */
public enum FilterOption implements ValueEnum {
    END_DATE("end_date"),
    ENDING_SOONEST("ending_soonest"),
    UPDATE_DATE("update_date"),
    PUB_DATE("pub_date"),
    FOUND_DATE("found_date"),
    PRICE("price"),
    PRICE_INCLUDING_SHIPPING("price_including_shipping"),
    HIGHEST_PRICE("highest_price"),
    HIGHEST_PRICE_INCLUDING_SHIPPING("highest_price_including_shipping");

    private final String value;

    FilterOption(String value) {
        this.value = value;
    }

    /**
     * The option stored under the value, or null for null or an unknown value.
     */
    public static FilterOption fromValue(String value) {
        for (FilterOption option : values()) {
            if (option.value.equals(value)) {
                return option;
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
