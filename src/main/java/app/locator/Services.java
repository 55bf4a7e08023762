package app.locator;

import app.filter.FilterStateSource;
import app.filter5.SearchFilterState;
import app.model.Metric;
import app.permission2.PermissionGateway;

import cache.CacheClearer;

import notifications.NotificationHelper;

import org.koin.java.KoinJavaComponent;

import resources.StringResources;

/**
 * Every accessor passes its own class object to KoinJavaComponent.get, so the requested class and
 * the declared return type must match. Nothing is held here between calls.
 */
public abstract class Services {

    public static PermissionGateway getPermissionGateway() {
        return KoinJavaComponent.get(PermissionGateway.class);
    }

    public static FilterStateSource getFilterStateSource() {
        return KoinJavaComponent.get(FilterStateSource.class);
    }

    public static SearchFilterState getSearchFilterState() {
        return KoinJavaComponent.get(SearchFilterState.class);
    }

    public static CacheClearer getCacheClearer() {
        return KoinJavaComponent.get(CacheClearer.class);
    }

    public static StringResources getStringResources() {
        return KoinJavaComponent.get(StringResources.class);
    }

    public static Metric getMetric() {
        return KoinJavaComponent.get(Metric.class);
    }

    public static NotificationHelper getNotificationController() {
        return KoinJavaComponent.get(NotificationHelper.class);
    }

}
