package deals;

import app.criteria.ValueEnum;

/**
 * Which time of a deal the dashboard takes as its newest (PreferenceKey.DASHBOARD_NEWEST_TIME_TYPE),
 * stored by constant name.
 */
public enum SearchRegionAvailability implements ValueEnum {
    UPDATED;

    @Override
    public ValueEnum parse(Object object) {
        return valueOf((String) object);
    }

    @Override
    public Object getValue() {
        return name();
    }

    @Override
    public Class getType() {
        return String.class;
    }
}
