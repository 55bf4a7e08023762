/*
 * Describes an eBay API plugin to the host app by overriding the PluginConfig hooks. Six hooks
 * (notifier, template provider, repository, parser, offers fetcher and cache provider) look their
 * object up by type in the Koin root scope on every call, so those definitions must be loaded
 * before any of them runs. The other hooks return constants, null, empty lists or freshly built
 * objects. Parceling carries no state: writing emits one marker int, and reading consumes it and
 * builds a new instance.
 */
package solnovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import activitymap.ActivityMapProvider;
import activitymap.EmptyActivityMap;

import app.deal.DealSubscriptionCallback;
import app.deal.NullDealSubscriptionCallback;

import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;
import com.dramevik.dealstracker.pluginebayapi.presentation.EbayAPIFilterActivity;

import controller.EbayViewController;
import controller.ViewController;

import app.subscription.convert.SubscriptionFactory;
import app.subscription.convert.SubscriptionKeyProvider;

import app.deals.count.CountProvider;
import app.deals.count.ZeroCountProvider;

import datasource.FallbackDataSource;

import ebay.dealoffers.DealOffersLoader;

import ebayrepository.EbayRepositoryFactory;

import ebay.settings.SolnoVelFeature;

import app.shipping.ShippingConfigurationProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.linkmatch.EbayItemLinkMatcher;

import app.location.callbacks.LocationTypeListener;

import mapping.EbayItemMapper;

import app.deals2.ConverterSettings;

import navigation.EbayNavigator;

import offers.DealOffersFetcher;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import plugin.base.PluginConfig;

import deals.pricing.LinkMatcher;

import repository.Repository;

import app.resource.StringIds;

import share.ShareHandler;

import shipping.ShippingConfigurationSource;

import app.text.TextFormatter;
import app.text.TextResolver;

public final class SolnoVel extends PluginConfig implements KoinComponent {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public Koin getKoin() {
        // Koin's default implementation returns the global Koin instance that every root-scope
        // lookup below goes through; it throws if Koin has not been started.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public LinkMatcher getSearchProvider() {
        return null;
    }

    @Override
    public TextResolver getNotifier() {
        // Resolved by type with no qualifier and no parameters; a missing definition makes Koin
        // throw rather than return null.
        return (TextResolver) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TextResolver.class), null, null);
    }

    @Override
    public TextFormatter getTemplateProvider() {
        return (TextFormatter) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TextFormatter.class), null, null);
    }

    @Override
    protected Class getPresenterClass() {
        return EbayAPIFilterActivity.class;
    }

    @Override
    public Intent createLaunchIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Always returns null after the null check, so callers get no launch intent for this
        // plugin.
        return null;
    }

    @Override
    public List getSupportedLocations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public SubscriptionFactory getScheduler() {
        // A new FallbackDataSource is built on each call; nothing is cached in this class.
        return new FallbackDataSource();
    }

    @Override
    public ViewController createViewController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each call wires a new controller around a navigator bound to the given activity, so each
        // activity gets its own controller and navigator.
        return new EbayViewController(new EbayItemLinkMatcher(), new EbayItemMapper(), new EbayNavigator(activity));
    }

    @Override
    protected ConverterSettings createId() {
        // Returns the shared SolnoVelInfo singleton, which passes 2 and StringIds.PLUGIN_NAME to
        // ConverterSettings.
        return SolnoVelInfo.INSTANCE;
    }

    @Override
    protected int getPluginVersion() {
        return StringIds.PLUGIN_NAME;
    }

    @Override
    public boolean supportsFilters() {
        return false;
    }

    @Override
    public boolean supportsSavedSearch() {
        return true;
    }

    @Override
    public Repository getRepository() {
        // The lookup is by EbayRepositoryFactory but the result is cast to Repository, so the
        // registered instance must also be a Repository or the cast throws ClassCastException.
        return (Repository) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(EbayRepositoryFactory.class), null, null);
    }

    @Override
    public LocationTypeListener getParser() {
        return (LocationTypeListener) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LocationTypeListener.class), null, null);
    }

    @Override
    public ActivityMapProvider getSettingsProvider() {
        return new EmptyActivityMap();
    }

    @Override
    public DealSubscriptionCallback createSettingsController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new NullDealSubscriptionCallback();
    }

    @Override
    public RemoteSubscriptionConverter getSubscriptionConverter() {
        return null;
    }

    @Override
    public CountProvider getFormatter() {
        return new ZeroCountProvider();
    }

    @Override
    protected DealOffersFetcher resolveConfig(ConverterSettings pluginInfo) {
        Intrinsics.checkNotNullParameter(pluginInfo, "pluginInfo");
        // Same rule: the DealOffersLoader found in the root scope must also be a
        // DealOffersFetcher; pluginInfo is checked for null but plays no other part.
        return (DealOffersFetcher) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DealOffersLoader.class), null, null);
    }

    @Override
    public SubscriptionKeyProvider getSchedulerConfig() {
        // Null here means no subscription key provider; SubscriptionShareHandler.shareSubscription
        // reacts to a null provider by showing a not-available toast instead of sharing.
        return null;
    }

    @Override
    public Class getSettingsActivityClass() {
        return null;
    }

    @Override
    public ShareHandler getCacheProvider() {
        // Same rule: the registered SolnoVelFeature instance must also be a ShareHandler.
        return (ShareHandler) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SolnoVelFeature.class), null, null);
    }

    @Override
    public ShippingConfigurationSource getAnalytics() {
        return ShippingConfigurationProvider.INSTANCE;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The int is only a marker: createFromParcel reads and discards it, and the two sides must
        // stay in step so the parcel position stays aligned.
        out.writeInt(1);
    }

    public static final class SolnoVelCreator implements Parcelable.Creator {
        @Override
        public final SolnoVel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Consumes the marker written by writeToParcel; no field is restored because the
            // plugin holds no state.
            parcel.readInt();
            return new SolnoVel();
        }

        @Override
        public final SolnoVel[] newArray(int size) {
            return new SolnoVel[size];
        }
    }

    /**
     * Android finds the creator through this public static field named CREATOR when unparceling.
     */
    public static final Parcelable.Creator<SolnoVel> CREATOR = new SolnoVelCreator();
}
