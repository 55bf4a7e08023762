/*
 * Abstract description of a plugin: subclasses supply its capabilities, services, controllers and
 * activity classes through the abstract getters, while the base class caches three values and
 * makes the object Parcelable. The no-argument constructor calls createId, getPresenterClass and
 * getPluginVersion once and keeps the results. The Parcel constructor instead restores those three
 * fields from a parcel without calling the factories. getId and getActivityClass expose the cached
 * values, for example to build launch intents.
 */
package plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.deal.DealSubscriptionCallback;
import app.deals.count.CountProvider;
import offers.DealOffersFetcher;
import repository.Repository;
import controller.ViewController;
import app.location.callbacks.LocationTypeListener;
import app.subscription.convert.SubscriptionFactory;
import app.subscription.convert.SubscriptionKeyProvider;
import app.text.TextFormatter;
import app.text.TextResolver;
import app.deals2.ConverterSettings;
import activitymap.ActivityMapProvider;
import deals.pricing.LinkMatcher;
import share.ShareHandler;
import shipping.ShippingConfigurationSource;

import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;

import java.util.List;

public abstract class PluginConfig implements Parcelable {
    private final ConverterSettings pluginId;

    private final Class activityClass;
    private final int typeCode;

    /**
     * Calls overridable methods during construction, so subclass implementations of these three
     * must not rely on the subclass's own fields being initialized yet.
     */
    public PluginConfig() {
        this.pluginId = createId();

        this.activityClass = getPresenterClass();
        this.typeCode = getPluginVersion();
    }

    public abstract boolean isEnabled();

    public abstract boolean isPremium();

    public abstract boolean supportsSavedSearch();

    public abstract boolean supportsFilters();

    protected abstract int getPluginVersion();

    /**
     * Resolves the fetcher on every call by passing the cached id to resolveConfig; no result is
     * kept here.
     */
    public final DealOffersFetcher getConfig() {
        return resolveConfig(pluginId);
    }

    protected abstract DealOffersFetcher resolveConfig(ConverterSettings pluginId);

    public Class getActivityClass() {
        return activityClass;
    }

    public ConverterSettings getId() {
        return pluginId;
    }

    public abstract TextResolver getNotifier();

    public abstract SubscriptionKeyProvider getSchedulerConfig();

    public abstract SubscriptionFactory getScheduler();

    public abstract ShippingConfigurationSource getAnalytics();

    public abstract ShareHandler getCacheProvider();

    public abstract Repository getRepository();

    public abstract CountProvider getFormatter();

    public abstract ViewController createViewController(Activity activity);

    public abstract DealSubscriptionCallback createSettingsController(Activity activity);

    public abstract RemoteSubscriptionConverter getSubscriptionConverter();

    public abstract ActivityMapProvider getSettingsProvider();

    public abstract List getSupportedLocations();

    public abstract LinkMatcher getSearchProvider();

    public abstract LocationTypeListener getParser();

    protected abstract Class getPresenterClass();

    public abstract Intent createLaunchIntent(Context context);

    public abstract Class getSettingsActivityClass();

    protected abstract ConverterSettings createId();

    public abstract TextFormatter getTemplateProvider();

    /**
     * True exactly when the subclass returns a non-null settings activity class.
     */
    public boolean hasSettingsActivity() {
        return getSettingsActivityClass() != null;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the read order in the Parcel constructor: id, then
        // activity class, then the int code.
        dest.writeParcelable(this.pluginId, flags);
        dest.writeSerializable(this.activityClass);
        dest.writeInt(this.typeCode);
    }

    protected PluginConfig(Parcel in) {
        // Reads the id with ConverterSettings' class loader so that its Parcelable creator can be
        // found.
        this.pluginId = in.readParcelable(ConverterSettings.class.getClassLoader());
        this.activityClass = (Class) in.readSerializable();
        this.typeCode = in.readInt();
    }
}
