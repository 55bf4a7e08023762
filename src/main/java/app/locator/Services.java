package app.locator;

import app.cache.CacheClearer;
import app.filter.FilterStateSource;
import app.filter5.SearchFilterState;
import app.model.Metric;
import app.permission2.PermissionGateway;
import app.strings.StringResources;

import jz.a_2;

/**
 * Every accessor passes its own class object to a_2.a, so the requested class and the declared
 * return type must match. Nothing is held here between calls.
 */
public abstract class Services {

    public static PermissionGateway getPermissionGateway() {
        return a_2.a(PermissionGateway.class);
    }

    public static FilterStateSource getFilterStateSource() {
        return a_2.a(FilterStateSource.class);
    }

    public static SearchFilterState getSearchFilterState() {
        return a_2.a(SearchFilterState.class);
    }

    public static CacheClearer getCacheClearer() {
        return a_2.a(CacheClearer.class);
    }

    public static StringResources getStringResources() {
        return a_2.a(StringResources.class);
    }

    public static Metric getMetric() {
        return a_2.a(Metric.class);
    }

}
