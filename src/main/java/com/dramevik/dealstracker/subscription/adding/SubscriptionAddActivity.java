/*
 * Gathers one followed search's criteria and answers SearchPresenter through the SearchView2
 * getters, which read the fields and spinners at call time. onCreate keeps a fixed order:
 * readSubscription picks new or edit and builds the working subscription, bindPlugins adds the
 * plug-in rows, then either all the fields or just the hidden criteria are filled, the plug-in
 * checkboxes are set, and the presenter is attached last. Plug-in screens return through
 * onActivityResult, which merges their extra and criteria into extras and aspectFilters, the two
 * values kept across recreation.
 */
package com.dramevik.dealstracker.subscription.adding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.view.PluginRowView;
import com.google.android.material.snackbar.Snackbar;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.criteria.Country;
import app.criteria.FilterMode;
import app.criteria2.ConditionCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.PriceCriteria;
import app.criteria2.SpecificSellerCriteria;
import app.criteria2.SynoRoCriteria;
import app.deal.country.CountryLabelMapper;
import app.deals2.DealSubscription;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.ListingType;
import app.deals2.PluginExtra;
import app.subscribe.SearchPresenter;
import app.subscribe.SearchView2;
import config.AppConfiguration;
import deal2.CriteriaFinder;
import deal2.DealCriteria;
import deals.ui.ProVersionPrompts;
import locations.LocationProvider;
import mvp.ActionResult;
import plugin.base.AbstractPluginActivity;
import plugin.base.PluginConfig;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * The screen that adds a followed search or edits one, the view SearchPresenter drives: name,
 * keywords, excluded words, price range, buying format, item location and region, with a row per
 * plug-in whose action opens the plug-in's screen (the website's category picker, the API's
 * filters); what that screen returns goes into the search. Save finishes with RESULT_OK.
 */
public class SubscriptionAddActivity extends AppCompatActivity implements SearchView2, PluginRowView.ActionListener {

    /**
     * A boolean flag; when it is true, readSubscription treats even a handed-over search as new
     * and clears its id.
     */
    public static final String EXTRA_NEW_SUBSCRIPTION = "SubscriptionAddActivity.NewSubscription";
    /**
     * Carries the search both ways: the subscription to open on the way in, and the saved one in
     * saveSubscription's result.
     */
    public static final String EXTRA_SUBSCRIPTION = "SubscriptionAddActivity.Subscription";
    /** The folder (subscription group) a new subscription goes into; "" for none. */
    public static final String EXTRA_FOLDER = "SubscriptionAddActivity.Folder";

    private static final String STATE_EXTRAS = "SubscriptionAddActivity.Extras";
    private static final String STATE_CONDITIONS = "SubscriptionAddActivity.Conditions";
    /**
     * Every plug-in screen is started under this one code; the result's plug-in id, not the code,
     * tells them apart.
     */
    private static final int REQUEST_PLUGIN = 1;
    /**
     * Keys read from a plug-in screen's result Intent in onActivityResult; a missing id reads as
     * -1, and a missing extra or criteria list reads as null.
     */
    private static final String PLUGIN_ID = "com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id";
    private static final String PLUGIN_EXTRA = "com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra";
    private static final String PLUGIN_CRITERIA = "com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias";

    /**
     * Every Country constant except the last declared one. Spinner position i always means
     * regions[i], so regionLabels, showSubscription and getCategoryInfo all index this same array;
     * with five constants, for example, the spinner offers four.
     */
    private final Country[] regions = Arrays.copyOf(Country.values(), Country.values().length - 1);

    private SearchPresenter presenter;
    private DealSubscription subscription;
    private boolean newSubscription;
    private List<PluginConfig> plugins;
    /**
     * pluginRows and pluginChecks run in parallel, one entry per plug-in page that has an activity
     * class, in the order of plugins; they are shorter than plugins whenever a page is skipped.
     */
    private final List<PluginRowView> pluginRows = new ArrayList<>();
    private final List<CheckBox> pluginChecks = new ArrayList<>();

    private EditText name;
    private EditText keywords;
    private EditText excluded;
    private EditText minPrice;
    private EditText maxPrice;
    private Spinner buyingFormat;
    private Spinner itemLocation;
    private Spinner region;

    // What the fields do not show: the plug-ins' extras, the item conditions, the sellers filter
    // and the listing order, as the search holds them.
    private ArrayList<PluginExtra> extras = new ArrayList<>();
    /**
     * Replaced as a whole by showHiddenCriteria, onActivityResult or the saved state, where it
     * travels as a Serializable.
     */
    private ArrayList aspectFilters = new ArrayList<>();
    private List sellerFilter = new ArrayList<>();
    private FilterMode filterMode = FilterMode.INCLUDE;
    private ListingStatus sortOrder = ListingStatus.NEWLY_LISTED;

    /**
     * @param newSubscription true to start a new search, as the dashboard's empty state does
     */
    public static Intent createIntent(Context context, boolean newSubscription) {
        // Only the flag is set; with no subscription extra, readSubscription builds a new search
        // from the stored defaults.
        return new Intent(context, SubscriptionAddActivity.class)
                .putExtra(EXTRA_NEW_SUBSCRIPTION, newSubscription);
    }

    /**
     * Opens the given search for editing.
     */
    public static Intent createEditIntent(Context context, DealSubscription subscription) {
        return createIntent(context, false).putExtra(EXTRA_SUBSCRIPTION, subscription);
    }

    /**
     * A new search that goes into the given folder (the subscription list's open folder).
     */
    public static Intent createIntentForNewSubscription(Context context, String folder, boolean newSubscription) {
        // The folder is applied only when readSubscription ends up treating the search as new; an
        // edit keeps its own group.
        return createIntent(context, newSubscription).putExtra(EXTRA_FOLDER, folder);
    }

    /**
     * Opens the given search for editing (the subscription list's edit icon).
     */
    public static Intent createIntentForSubscription(Context context, DealSubscription subscription) {
        return createEditIntent(context, subscription);
    }

    /**
     * Starts from the given search's criteria, as a new search or to edit it (the backed-up
     * subscriptions list adds a backup as a new one).
     */
    public static Intent createIntent(Context context, DealSubscription subscription, boolean newSubscription) {
        // With newSubscription true, readSubscription clears the id and may set the folder; with
        // false, it edits the given search unless that search's id is negative.
        return createIntent(context, newSubscription).putExtra(EXTRA_SUBSCRIPTION, subscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_add);
        name = findViewById(R.id.add_search_name);
        keywords = findViewById(R.id.add_search_keywords);
        excluded = findViewById(R.id.add_search_excluded);
        minPrice = findViewById(R.id.add_search_min_price);
        maxPrice = findViewById(R.id.add_search_max_price);
        buyingFormat = findViewById(R.id.add_search_buying_format);
        itemLocation = findViewById(R.id.add_search_item_location);
        region = findViewById(R.id.add_search_region);
        // The labels come from the same regions array, so adapter positions line up with
        // getCategoryInfo's lookup.
        region.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, regionLabels()));
        // The lambda reads presenter at click time; presenter is assigned further down in this
        // method, before any click can arrive.
        findViewById(R.id.add_search_save).setOnClickListener(view -> presenter.onSubscribeClick());

        // Must run first: it sets newSubscription, which the title needs, and subscription, which
        // the filling below reads.
        readSubscription();
        setTitle(newSubscription ? R.string.add_search_title_new : R.string.add_search_title_edit);
        // Comes before showExtras, which indexes the checkboxes this creates.
        bindPlugins();
        // On a first start every field is filled from the search. After recreation the views keep
        // their own text and selection, so only the hidden criteria are read again, and the saved
        // extras and conditions then overwrite what those criteria gave, keeping changes made by
        // plug-in screens.
        if (savedInstanceState == null) {
            showSubscription(subscription.getCriteria(), subscription.getServiceLocation());
            extras = new ArrayList<>(subscription.getPluginExtras());
        } else {
            showHiddenCriteria(subscription.getCriteria());
            extras = savedInstanceState.getParcelableArrayList(STATE_EXTRAS);
            aspectFilters = (ArrayList) savedInstanceState.getSerializable(STATE_CONDITIONS);
        }
        showExtras();

        presenter = KoinJavaComponent.get(SearchPresenter.class);
        presenter.attach(this);
        presenter.onViewAttached(savedInstanceState != null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only extras and aspectFilters are stored; sellers, filter mode and sort order are read
        // again from the subscription's criteria in showHiddenCriteria.
        outState.putParcelableArrayList(STATE_EXTRAS, extras);
        outState.putSerializable(STATE_CONDITIONS, aspectFilters);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        for (PluginRowView row : pluginRows) {
            row.unbind();
        }
        super.onDestroy();
    }

    /**
     * The search to show: the one handed over (to edit, or as a new search from a link, a QR code
     * or a backup), else an empty new one with the stored defaults; a new one goes into the folder
     * it was opened from.
     */
    private void readSubscription() {
        Intent intent = getIntent();
        DealSubscription given = intent.getParcelableExtra(EXTRA_SUBSCRIPTION);
        // The search is new when none was given, when the flag asks for it, or when the given
        // search has a negative id. For example, an edit Intent with id 42 and flag false edits
        // that search, while the same search with id -1 becomes new.
        newSubscription = given == null || intent.getBooleanExtra(EXTRA_NEW_SUBSCRIPTION, false) || given.getId() < 0;
        // With nothing given, the search is built from just two criteria: the stored default
        // buying format and the stored default item location.
        if (given == null) {
            PreferenceManager preferences = KoinJavaComponent.get(PreferenceManager.class);
            given = DealSubscription.builder()
                    .addCriteria(new SynoRoCriteria((ListingType) preferences.getEnumValue(PreferenceKey.DEFAULT_BUYING_FORMAT)))
                    .addCriteria(new ItemLocationCriteria((ItemFilterCriteria) preferences.getEnumValue(PreferenceKey.DEFAULT_ITEM_LOCATION)))
                    .build();
        }
        // New searches lose their id; when the folder extra is present, it sets the subscription
        // group even if it is empty.
        DealSubscription.Builder builder = DealSubscription.builder(given);
        if (newSubscription) {
            builder.clearId();
            if (intent.hasExtra(EXTRA_FOLDER)) {
                builder.setSubscriptionGroupName(intent.getStringExtra(EXTRA_FOLDER));
            }
        }
        subscription = builder.build();
    }

    /** Fills the fields from the criteria and the region, as SearchPresenter builds them. */
    private void showSubscription(List<DealCriteria> criteria, Country country) {
        // findItemName must return a string, not null; an empty one falls back to the
        // subscription's own name.
        String customName = CriteriaFinder.findItemName(criteria);
        name.setText(customName.isEmpty() ? subscription.getName() : customName);
        ItemNameCriteria words = CriteriaFinder.findByClass(criteria, ItemNameCriteria.class);
        // Keywords are joined with a space and excluded words with a comma. These are the
        // separators getKeywords and getExcludedKeywords split on, so the fields read back into
        // the same lists.
        keywords.setText(words == null ? "" : join(words.getList(), " "));
        ExcludedWordsCriteria excludedWords = CriteriaFinder.findByClass(criteria, ExcludedWordsCriteria.class);
        excluded.setText(excludedWords == null ? "" : join(excludedWords.getList(), ", "));
        PriceCriteria price = CriteriaFinder.findPrice(criteria);
        // Both bounds go through formatPrice, so a missing price leaves both fields blank, and a
        // bound at Float.MAX_VALUE also shows as blank.
        minPrice.setText(price == null ? "" : formatPrice((Float) price.getFrom()));
        maxPrice.setText(price == null ? "" : formatPrice((Float) price.getTo()));
        SynoRoCriteria format = CriteriaFinder.findByClass(criteria, SynoRoCriteria.class);
        // Spinner positions follow the enum ordinals, which getSynoRo and getItemLocation read
        // back. With no criterion, the buying format defaults to AUCTION_AND_BUY_IT_NOW and the
        // location to DEFAULT.
        buyingFormat.setSelection(format == null ? ListingType.AUCTION_AND_BUY_IT_NOW.ordinal() : format.getFormat().ordinal());
        ItemLocationCriteria location = CriteriaFinder.findItemLocation(criteria);
        itemLocation.setSelection(location == null ? ItemFilterCriteria.DEFAULT.ordinal() : location.getLocation().ordinal());
        // UNKNOWN is swapped for the default region, which is the first current location or USA. A
        // country not in regions gives indexOf -1, which Math.max turns into the first entry.
        region.setSelection(Math.max(0, Arrays.asList(regions).indexOf(country == Country.UNKNOWN ? defaultRegion() : country)));
        showHiddenCriteria(criteria);
    }

    private void showHiddenCriteria(List<DealCriteria> criteria) {
        ConditionCriteria conditions = CriteriaFinder.findByClass(criteria, ConditionCriteria.class);
        // The condition list is copied, so later changes to aspectFilters don't reach the
        // criteria; the seller list below is not copied here.
        aspectFilters = conditions == null ? new ArrayList<>() : new ArrayList<>(conditions.getList());
        SpecificSellerCriteria sellers = CriteriaFinder.findByClass(criteria, SpecificSellerCriteria.class);
        sellerFilter = sellers == null ? new ArrayList<>() : sellers.getList();
        filterMode = sellers == null ? FilterMode.INCLUDE : sellers.getSeller();
        sortOrder = CriteriaFinder.findListingFilter(criteria) == null ? ListingStatus.NEWLY_LISTED : CriteriaFinder.findListingFilter(criteria).getStatus();
    }

    private Country defaultRegion() {
        List<Country> current = ((LocationProvider) KoinJavaComponent.get(LocationProvider.class)).getCurrentLocations();
        return current.isEmpty() ? Country.USA : current.get(0);
    }

    private List<String> regionLabels() {
        CountryLabelMapper labels = new CountryLabelMapper();
        List<String> result = new ArrayList<>();
        for (Country country : regions) {
            result.add(getString(labels.toLabelRes(country)));
        }
        return result;
    }

    /** A row for each plug-in page that has a screen to open. */
    private void bindPlugins() {
        // Pages without an activity class get no row. The others get a row built with their index
        // into plugins, so onAction(index) can look the page up directly.
        plugins = ((AppConfiguration) KoinJavaComponent.get(AppConfiguration.class)).getPages();
        ViewGroup container = findViewById(R.id.add_search_plugins);
        for (int index = 0; index < plugins.size(); index++) {
            PluginConfig plugin = plugins.get(index);
            if (plugin.getActivityClass() == null) {
                continue;
            }
            View rowView = LayoutInflater.from(this).inflate(R.layout.item_add_plugin, container, false);
            container.addView(rowView);
            PluginRowView row = new PluginRowView(index, this);
            row.bind(rowView, plugin.getId().getName());
            row.setOpenLabel(true);
            pluginRows.add(row);
            pluginChecks.add(rowView.findViewById(R.id.add_plugin_check));
        }
    }

    private void showExtras() {
        // index walks plugins, while row only advances for pages that got a row, matching
        // bindPlugins' skip. For plugins [A without activity, B, C], B uses checkbox 0 and C uses
        // checkbox 1; a box is ticked when findExtra finds data for that page's id.
        for (int index = 0, row = 0; index < plugins.size(); index++) {
            if (plugins.get(index).getActivityClass() != null) {
                pluginChecks.get(row++).setChecked(findExtra(plugins.get(index).getId().getValue()) != null);
            }
        }
    }

    /**
     * Returns the data of the first extra whose plug-in id matches, or null when there is none.
     */
    private String findExtra(int pluginId) {
        for (PluginExtra extra : extras) {
            if (extra.getPluginId() == pluginId) {
                return extra.getData();
            }
        }
        return null;
    }

    @Override
    public void onAction(int index) {
        PluginConfig plugin = plugins.get(index);
        // The current extra, null when this plug-in has none yet, goes to the presenter. Pages
        // that support filters go to onExtraFilterClick, and the rest go to onCategoryClick.
        String extra = findExtra(plugin.getId().getValue());
        if (plugin.supportsFilters()) {
            presenter.onExtraFilterClick(plugin, extra);
        } else {
            presenter.onCategoryClick(plugin, extra);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled screen or a result without data leave the search
        // unchanged.
        if (requestCode != REQUEST_PLUGIN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The plug-in's screen hands back the search's criteria (changed where it filters) and
        // its extra.
        int pluginId = data.getIntExtra(PLUGIN_ID, -1);
        // Every extra of that plug-in is dropped, walking backwards so that a removal doesn't
        // shift an entry not yet visited. For example, [p1, p2, p1] with id p1 becomes [p2].
        for (int i = extras.size() - 1; i >= 0; i--) {
            if (extras.get(i).getPluginId() == pluginId) {
                extras.remove(i);
            }
        }
        String extra = data.getStringExtra(PLUGIN_EXTRA);
        // Only a non-empty extra is added back, so an empty or missing one clears the plug-in's
        // entry, and showExtras then unticks its box.
        if (extra != null && !extra.isEmpty()) {
            extras.add(new PluginExtra(pluginId, extra));
        }
        List<DealCriteria> criteria = data.getParcelableArrayListExtra(PLUGIN_CRITERIA);
        // When criteria come back, the conditions are always replaced, and emptied if none are
        // present, while the item location changes only if the returned criteria carry one.
        if (criteria != null) {
            ConditionCriteria conditions = CriteriaFinder.findByClass(criteria, ConditionCriteria.class);
            aspectFilters = conditions == null ? new ArrayList<>() : new ArrayList<>(conditions.getList());
            ItemLocationCriteria location = CriteriaFinder.findItemLocation(criteria);
            if (location != null) {
                itemLocation.setSelection(location.getLocation().ordinal());
            }
        }
        showExtras();
    }

    private void openPlugin(Intent intent) {
        startActivityForResult(intent, REQUEST_PLUGIN);
    }

    @Override
    public void openCategoryResults(PluginConfig pluginConfig, Country categoryInfo, String keywords, List deals) {
        // The plug-in Intent is built as usual and then retargeted to the page's settings activity
        // class, keeping its extras.
        openPlugin(AbstractPluginActivity.createIntent(this, pluginConfig, deals, categoryInfo, keywords)
                .setClass(this, pluginConfig.getSettingsActivityClass()));
    }

    @Override
    public void openSearchResults(PluginConfig pluginConfig, Country countryCode, String keywords, List criteria) {
        openPlugin(AbstractPluginActivity.createIntent(this, pluginConfig, criteria, countryCode, keywords));
    }

    @Override
    public long getSubscriptionId() {
        return subscription.getId();
    }

    @Override
    public DealSubscription getSubscription() {
        return subscription;
    }

    @Override
    public String getSearchQuery() {
        return keywords.getText().toString().trim();
    }

    @Override
    public Country getCategoryInfo() {
        return regions[region.getSelectedItemPosition()];
    }

    /** The words of the keywords field; one empty entry when it is empty. */
    @Override
    public List getKeywords() {
        // For example, "  red  shoes " is trimmed and split into [red, shoes], because a run of
        // spaces counts as one separator.
        return new ArrayList<>(Arrays.asList(getSearchQuery().split("\\s+")));
    }

    /** The comma-separated entries of the excluded words field. */
    @Override
    public List getExcludedKeywords() {
        // "a, ,b" gives [a, b]: each entry is trimmed, and blank ones are dropped.
        List<String> words = new ArrayList<>();
        for (String word : excluded.getText().toString().split(",")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        return words;
    }

    @Override
    public ListingStatus getSortOrder() {
        return sortOrder;
    }

    @Override
    public ListingType getSynoRo() {
        // Each position maps to a ListingType by ordinal, so the spinner's entries must stay in
        // the enum's order.
        return ListingType.values()[buyingFormat.getSelectedItemPosition()];
    }

    @Override
    public ItemFilterCriteria getItemLocation() {
        return ItemFilterCriteria.values()[itemLocation.getSelectedItemPosition()];
    }

    @Override
    public Float getMinPrice() {
        return readPrice(minPrice);
    }

    @Override
    public Float getMaxPrice() {
        return readPrice(maxPrice);
    }

    private static Float readPrice(EditText field) {
        // Trims the text and accepts a comma as the decimal mark, so "12,5" reads as 12.5; an
        // empty or unparsable field gives null instead of an exception.
        String text = field.getText().toString().trim().replace(',', '.');
        try {
            return text.isEmpty() ? null : Float.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String formatPrice(Float price) {
        if (price == null || price >= Float.MAX_VALUE) {
            return "";
        }
        // Whole values drop the fraction: 25.0 shows as 25, while 12.5 stays 12.5.
        return price == Math.floor(price) ? String.valueOf(price.longValue()) : String.valueOf(price);
    }

    private static String join(List words, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object word : words) {
            // The separator is added only once something is already written: [a, b] with ", "
            // gives "a, b", and an empty list gives an empty string.
            builder.append(builder.length() == 0 ? "" : separator).append(word);
        }
        return builder.toString();
    }

    @Override
    public String getSubscriptionName() {
        return name.getText().toString();
    }

    @Override
    public FilterMode getFilterMode() {
        return filterMode;
    }

    @Override
    public List getAspectFilters() {
        return aspectFilters;
    }

    /** Item conditions are filtered where the plug-in supports it, or where the search has some. */
    @Override
    public boolean isFilterEnabled() {
        return !aspectFilters.isEmpty() || ((AppConfiguration) KoinJavaComponent.get(AppConfiguration.class)).createPlugin().supportsFilters();
    }

    @Override
    public List getConditions() {
        return sellerFilter;
    }

    @Override
    public List getSellers() {
        return extras;
    }

    @Override
    public void saveSubscription(DealSubscription subscription) {
        // The saved search goes back under EXTRA_SUBSCRIPTION, the key the screen was opened with,
        // and then the activity closes.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SUBSCRIPTION, subscription));
        finish();
    }

    @Override
    public void showLimitReached() {
        ProVersionPrompts.showProSnackbar(this, findViewById(android.R.id.content), "SubscriptionAddActivity - limit");
    }

    @Override
    public void showError(int messageRes) {
        Snackbar.make(findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showInfo(int messageRes, boolean longDuration) {
        Snackbar.make(findViewById(android.R.id.content), messageRes, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(ActionResult result) {
        // Also ends with RESULT_OK, but without a subscription in the result Intent.
        Toast.makeText(this, result.getMessageRes(), Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
    }
}
