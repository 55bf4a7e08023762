/*
 * A PluginConfig that wires one plugin's services for the app: most collaborators are looked up by
 * type in Koin's root scope through fromRootScope on every call, while the rest are built anew
 * each time a getter runs, so no getter caches an instance. The object holds no fields, so
 * parceling writes a single int that is read and dropped when the object is recreated.
 */
package fallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import activitymap.ActivityMapProvider;
import activitymap.EmptyActivityMap;
import app.deal.DealSubscriptionCallback;
import app.deals.count.CountProvider;
import app.deals.count.ZeroCountProvider;
import app.deals2.ConverterSettings;
import app.linkmatch.EbayItemLinkMatcher;
import app.location.callbacks.LocationTypeListener;
import app.shipping.ShippingConfigurationProvider;
import app.subscription.convert.SubscriptionFactory;
import app.subscription.convert.SubscriptionKeyProvider;
import app.text.TextFormatter;
import app.text.TextResolver;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;
import controller.EbayViewController;
import controller.ViewController;
import deals.pricing.LinkMatcher;
import ebay.categoryplugin.EbayCategoryActivityResolver;
import ebayrepository.EbayRepositoryFactory;
import mapping.EbayItemMapper;
import navigation.EbayNavigator;
import offers.DealOffersFetcher;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import plugin.base.PluginConfig;
import repository.Repository;
import share.ShareHandler;
import shipping.ShippingConfigurationSource;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

/**
 * The plugin that fetches from the full eBay website (HTML), used whenever the eBay API plugin is
 * off or unavailable (plugin.PluginProvider). It keeps the eBay plugin id, so subscriptions stay
 * with it when the active plugin switches; its deals come from the DealOffersFetcher bound in Koin
 * (the website fetcher, app.ebay3.EbayWebsiteDealOffers).
 */
public final class FallbackPluginConfig extends PluginConfig implements KoinComponent {

    /**
     * Rebuilds the config from a parcel; since there is no state, a fresh instance is as good as
     * the one written.
     */
    public static final Parcelable.Creator<FallbackPluginConfig> CREATOR = new Parcelable.Creator<FallbackPluginConfig>() {
        @Override
        public FallbackPluginConfig createFromParcel(Parcel parcel) {
            // Consumes the one int writeToParcel writes, so anything written after this object in
            // the same parcel is read from the right position.
            parcel.readInt();
            return new FallbackPluginConfig();
        }

        @Override
        public FallbackPluginConfig[] newArray(int size) {
            return new FallbackPluginConfig[size];
        }
    };

    @Override
    public Koin getKoin() {
        // Java cannot inherit the body of the Kotlin interface's default method, so the call goes
        // through the generated DefaultImpls class.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private Object fromRootScope(Class type) {
        // Asks the root scope for the definition bound to the type itself, with no qualifier and
        // no parameters; callers cast the result to that same type.
        return getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public boolean supportsSavedSearch() {
        return true;
    }

    @Override
    public boolean supportsFilters() {
        return false;
    }

    @Override
    protected int getPluginVersion() {
        return R.string.plugin_name_ebay_website;
    }

    @Override
    protected ConverterSettings createId() {
        // Carries the same name resource that getPluginVersion returns.
        return new ConverterSettings(2, R.string.plugin_name_ebay_website);
    }

    @Override
    protected DealOffersFetcher resolveConfig(ConverterSettings pluginId) {
        // The pluginId argument is not used: the fetcher is whatever Koin binds to
        // DealOffersFetcher.
        return (DealOffersFetcher) fromRootScope(DealOffersFetcher.class);
    }

    @Override
    public TextResolver getNotifier() {
        return (TextResolver) fromRootScope(TextResolver.class);
    }

    @Override
    public TextFormatter getTemplateProvider() {
        return (TextFormatter) fromRootScope(TextFormatter.class);
    }

    @Override
    public SubscriptionKeyProvider getSchedulerConfig() {
        // A new serializer on each call, built from the UrlCodec and CurrencyFormatter looked up
        // in Koin.
        return new app.subscription.SubscriptionSerializer((app.criteria.factory.UrlCodec) fromRootScope(app.criteria.factory.UrlCodec.class), (app.constants.CurrencyFormatter) fromRootScope(app.constants.CurrencyFormatter.class));
    }

    @Override
    public SubscriptionFactory getScheduler() {
        // The parser gets this plugin's id, so parsed subscriptions belong to it.
        return new app.subscription.SubscriptionParser((app.criteria.factory.UrlCodec) fromRootScope(app.criteria.factory.UrlCodec.class), getId());
    }

    @Override
    public ShippingConfigurationSource getAnalytics() {
        return ShippingConfigurationProvider.INSTANCE;
    }

    @Override
    public ShareHandler getCacheProvider() {
        // Both flags are false and createIntent throws, so a caller has to check isAvailable or
        // isEnabled before asking for an intent.
        return new NoPluginSettings();
    }

    @Override
    public Repository getRepository() {
        return (Repository) fromRootScope(EbayRepositoryFactory.class);
    }

    @Override
    public CountProvider getFormatter() {
        // The count provider is a new ZeroCountProvider on every call.
        return new ZeroCountProvider();
    }

    @Override
    public ViewController createViewController(Activity activity) {
        // A new controller per call, whose navigator is bound to the activity passed in.
        return new EbayViewController(new EbayItemLinkMatcher(), new EbayItemMapper(), new EbayNavigator(activity));
    }

    @Override
    public DealSubscriptionCallback createSettingsController(Activity activity) {
        // Mixes Koin-held URL handling with an InternalUrlHandler tied to the given activity.
        return new app.subscription.url.SubscriptionUrlOpener((app.criteria.factory.UrlCodec) fromRootScope(app.criteria.factory.UrlCodec.class), (app.links.UrlHandler) fromRootScope(app.links.UrlHandler.class), new app.links.InternalUrlHandler(activity), (app.constants.CurrencyFormatter) fromRootScope(app.constants.CurrencyFormatter.class));
    }

    @Override
    public RemoteSubscriptionConverter getSubscriptionConverter() {
        // Each call builds a fresh serializer and parser through getSchedulerConfig and
        // getScheduler, so the converter uses the same id and codec they do.
        return new app.subscription.SubscriptionRemoteConverter(getId(), getSchedulerConfig(), getScheduler());
    }

    @Override
    public ActivityMapProvider getSettingsProvider() {
        return new EmptyActivityMap();
    }

    @Override
    public List getSupportedLocations() {
        // No supported locations are offered; the list is empty.
        return CollectionsKt.emptyList();
    }

    @Override
    public LinkMatcher getSearchProvider() {
        return new app.linkmatch.SearchLinkMatcher();
    }

    @Override
    public LocationTypeListener getParser() {
        return (LocationTypeListener) fromRootScope(LocationTypeListener.class);
    }

    @Override
    protected Class getPresenterClass() {
        // Returns null: no presenter class is given.
        return null;
    }

    /**
     * The plug-in's screen for a search (AbstractPluginActivity.createIntent): the category picker,
     * looked up when asked rather than cached at construction, so the resolver's remote flag is read
     * each time; null while that flag is off.
     */
    @Override
    public Class getActivityClass() {
        return ((EbayCategoryActivityResolver) fromRootScope(EbayCategoryActivityResolver.class)).getCategoryActivityClass();
    }

    @Override
    public Intent createLaunchIntent(Context context) {
        return new Intent(context, com.dramevik.dealstracker.pluginebay.currency.EbayCurrencyConversionInfoActivity.class);
    }

    @Override
    public Class getSettingsActivityClass() {
        // Returns null: no settings activity class is given.
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The marker that createFromParcel reads back and discards.
        out.writeInt(1);
    }
}
