/*
 * Drives the search-subscription screen: it reads every search setting from the attached
 * SearchView2, turns them into a list of DealCriteria, and either opens a result screen with that
 * list or saves it as a DealSubscription. Saving first runs validateSubmission. For a new search
 * whose id is -1, it then compares the stored count with limitProvider before createSubscription
 * builds the subscription and saves it on the background schedulers. After the save,
 * onSubscriptionSaved logs analytics, stores the chosen location and SynoRo format as preference
 * defaults and shows the result. onExtraFilterClick, onCategoryClick and onSubscribeClick return
 * early when no view is attached.
 */
package app.subscribe;

import com.dramevik.dealstracker.ebay.R;

import analytics.SubscriptionEvent;

import app.cleanup.ItemsUseCase;
import app.cleanup.SellerNamesUseCase;

import app.criteria.FilterMode;

import app.criteria2.SynoRoCriteria;
import app.criteria2.ConditionCriteria;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;
import app.criteria2.SpecificSellerCriteria;

import app.deals2.DealSubscription;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.ListingType;
import app.deals2.PluginExtra;

import app.locale.LocaleProvider;

import app.model.Metric;

import cache.CacheClearer;

import com.annimon.stream.Stream;

import data.tutorial.repository.TutorialRepository;

import deal2.CriteriaFinder;
import deal2.DealCriteria;

import events.AnalyticsEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import mvp.ActionResult;
import mvp.BasePresenter;

import plugin.base.PluginConfig;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import search.SearchRepository;

import analytics.Analytics;

public class SearchPresenter extends BasePresenter<SearchView2>
    implements SearchContract {

  private final SearchRepository searchRepository;
  private final TutorialRepository subscriptionRepository;
  /**
   * Its getCount is the number of stored searches at which new ones are refused.
   */
  private final Metric limitProvider;
  private final Analytics analytics;
  private final PreferenceManager filterPreferences;
  private final ItemsUseCase includedKeywordsStore;
  /**
   * getTimeZone supplies the scheduler that work subscribes on and getCountry the one that results
   * are observed on, in both the count chain and the save chain.
   */
  private final LocaleProvider schedulers;
  private final SellerNamesUseCase excludedKeywordsStore;
  private final CacheClearer subscriptionTracker;

  public SearchPresenter(SearchRepository searchRepository,
                         TutorialRepository subscriptionRepository,
                         Analytics analytics,
                         PreferenceManager filterPreferences,
                         LocaleProvider schedulers,
                         Metric limitProvider,
                         ItemsUseCase includedKeywordsStore,
                         SellerNamesUseCase excludedKeywordsStore,
                         CacheClearer subscriptionTracker) {
    this.searchRepository = searchRepository;
    this.subscriptionRepository = subscriptionRepository;
    this.analytics = analytics;
    this.filterPreferences = filterPreferences;
    this.schedulers = schedulers;
    this.limitProvider = limitProvider;
    this.includedKeywordsStore = includedKeywordsStore;
    this.excludedKeywordsStore = excludedKeywordsStore;
    this.subscriptionTracker = subscriptionTracker;
  }

  /**
   * Runs its checks in a fixed order and stops at the first failure, so the user sees one message
   * at a time: missing keywords, then the excluded-keywords case, then an empty subscription name,
   * then the price range. It returns true only when all of them pass.
   */
  private boolean validateSubmission() {
    if (hasMissingKeywords()) return false;

    if (hasExcludedKeywordsWarning()) return false;

    if (getView().getSubscriptionName().equals("")) {
      getView().showError(R.string.no_subscription_name);
      return false;
    }

    if (isPriceRangeInvalid()) {
      getView().showError(R.string.wrong_price);
      return false;
    }

    return true;
  }

  /**
   * Rejects the case where INCLUDE conditions stand in for keywords while excluded keywords are
   * set. The same combination makes isSearchValid false.
   */
  private boolean hasExcludedKeywordsWarning() {
    if (hasIncludeConditions() && !hasKeywords() && hasExcludedKeywords()) {
      getView().showInfo(R.string.empty_item_name_no_excluded_info, true);
      return true;
    }
    return false;
  }

  /**
   * True when there is neither a keyword nor an INCLUDE condition. It shows the long info message
   * itself, so callers only need to return.
   */
  private boolean hasMissingKeywords() {
    if (!hasKeywords() && !hasSearchInput()) {
      getView().showInfo(R.string.empty_item_name_info, true);
      return true;
    }
    return false;
  }

  /**
   * An id of -1 marks a search that has not been stored yet. It selects the limit check in
   * onSubscribeClick and the ADD analytics action.
   */
  private boolean isUnsavedId(long id) {
    return id == -1;
  }

  // Only a full range with min below max is valid; a single bound is rejected
  private boolean isPriceRangeInvalid() {
    Float minPrice = getView().getMinPrice();
    Float maxPrice = getView().getMaxPrice();
    if (minPrice != null && maxPrice != null) {
      //noinspection RedundantIfStatement
      if (minPrice >= maxPrice) {
        return true;
      }
    } else if (minPrice != null || maxPrice != null) {
      return true;
    }
    return false;
  }

  /**
   * With a limit of 5, a count of 5 shows the limit screen and a count of 4 goes on to create the
   * search.
   */
  private void onLimitChecked(long subscriptionId, String searchQuery, Long subscriptionsCount) {
    if (subscriptionsCount >= limitProvider.getCount()) {
      getView().showLimitReached();

    } else {
      createSubscription(subscriptionId, searchQuery);
    }
  }

  private void onSubscriptionSaved(DealSubscription sourceSubscription,
                                   DealSubscription savedSubscription) {
    // A subscription that already had an id is tracked as an update, a new one as an add.
    if (!isUnsavedId(sourceSubscription.getId())) {
      analytics.logEvent(new SubscriptionEvent(SubscriptionEvent.SubscriptionAction.UPDATE));

    } else {
      analytics.logEvent(new SubscriptionEvent(SubscriptionEvent.SubscriptionAction.ADD));
    }

    // Reads the subscription built here, not the repository's returned one. A search without a
    // location or SynoRo criterion leaves that stored default unchanged.
    ItemLocationCriteria itemLocationCriteria
        = CriteriaFinder.findByClass(sourceSubscription.getCriteria(), ItemLocationCriteria.class);
    if (itemLocationCriteria != null) {
      filterPreferences.putEnum(PreferenceKey.DEFAULT_ITEM_LOCATION,
          itemLocationCriteria.getLocation());
    }

    SynoRoCriteria synoRoCriteria
        = CriteriaFinder.findByClass(sourceSubscription.getCriteria(), SynoRoCriteria.class);
    if (synoRoCriteria != null) {
      filterPreferences.putEnum(PreferenceKey.DEFAULT_BUYING_FORMAT,
          synoRoCriteria.getFormat());
    }

    subscriptionTracker.clear();

    getView().showResult(new ActionResult(ActionResult.Status.OK, R.string.subscription_added));
  }

  /**
   * Adds one SpecificSellerCriteria built with the given filter mode, and only when filters has
   * entries; an empty list adds nothing.
   */
  private void addFilterIfNotEmpty(List<DealCriteria> criteriaList, FilterMode filterMode, List filters) {
    if (filters.isEmpty()) return;

    criteriaList.add(SpecificSellerCriteria.newBuilder(filterMode)
        .addAllCriteria(filters)
        .build());
  }

  private void createSubscription(long subscriptionId, String searchQuery) {
    // Starts from the view's current subscription so its other settings carry over, but drops its
    // criteria and plugin extras, which are then rebuilt from the current screen state. The name
    // becomes the search query.
    final DealSubscription.Builder subscriptionBuilder
        = DealSubscription.builder(getView().getSubscription()).clearCriteria().clearPluginExtras();

    subscriptionBuilder.setId(subscriptionId);
    subscriptionBuilder.setName(searchQuery);

    // buildFilters returns a raw List, so each entry is cast to DealCriteria; getSellers entries
    // are likewise cast to PluginExtra.
    Stream.of(buildFilters())
        .forEach(criteria -> subscriptionBuilder.addCriteria((DealCriteria) criteria));

    Stream.of(getView().getSellers())
        .forEach(extra -> subscriptionBuilder.addExtra((PluginExtra) extra));

    subscriptionBuilder.setCountry(getView().getCategoryInfo());

    final DealSubscription subscription = subscriptionBuilder.build();

    // The save runs only after the search's stored deals are removed; onSubscriptionSaved then runs on the
    // observeOn scheduler.
    Disposable disposable = subscriptionRepository.observeTutorialById(subscriptionId)
        .andThen(searchRepository.save(subscription))
        .subscribeOn(schedulers.getTimeZone())
        .observeOn(schedulers.getCountry())
        .subscribe(savedSubscription -> onSubscriptionSaved(subscription, savedSubscription));

    // Added to changeDetector, as is the count subscription from onSubscribeClick.
    changeDetector.add(disposable);
  }

  /**
   * Reads each input from the view at call time, so the list reflects the screen as it is now.
   * createSubscription, onUpdateClick and both result-screen handlers all use it.
   */
  private List buildFilters() {
    return buildFilterList(
        getView().getKeywords(),
        getView().getExcludedKeywords(),
        getView().getMinPrice(),
        getView().getMaxPrice(),
        getView().getSynoRo(),
        getView().getItemLocation(),
        getView().getSubscriptionName(),
        getView().getSortOrder(),
        getView().isFilterEnabled(),
        getView().getAspectFilters(),
        getView().getFilterMode(),
        getView().getConditions());
  }

  /**
   * Builds the criteria in a fixed order: price, item name, custom name, excluded words, listing
   * filter, SynoRo, location, conditions, then SpecificSellerCriteria. Example: min 5, max 20, no
   * excluded keywords, null bidding, location LOCAL, filtering disabled and empty conditions give
   * six entries: PriceCriteria(5, 20), ItemNameCriteria, CustomNameCriteria, ListingFilter,
   * ItemLocationCriteria(LOCAL) and an empty ConditionCriteria.
   */
  private List buildFilterList(List includedKeywords,
                                    List excludedKeywords,
                                    Float minPrice,
                                    Float maxPrice,
                                    ListingType bidding,
                                    ItemFilterCriteria itemLocation,
                                    String requestName,
                                    ListingStatus sortOrder,
                                    boolean isFilterEnabled,
                                    List aspectFilters,
                                    FilterMode filterMode,
                                    List conditions) {

    List deals = new ArrayList<>();
    // Same rule as isPriceRangeInvalid: only a full range with min below max becomes a criterion,
    // so a single bound is silently dropped here.
    if (minPrice != null && maxPrice != null && minPrice < maxPrice) {
      deals.add(new PriceCriteria(minPrice, maxPrice));
    }

    // The item-name criterion is always added, even when the keyword list holds only an empty
    // string.
    ListCriteria.Builder itemNameCriteria = new ItemNameCriteria.Builder();
    itemNameCriteria.addAllCriteria(includedKeywords);
    deals.add(itemNameCriteria.build());

    CustomNameCriteria nameCriteria = new CustomNameCriteria(requestName);
    deals.add(nameCriteria);

    if (excludedKeywords.size() > 0) {
      ListCriteria excludedWordsCriteria = ExcludedWordsCriteria.newBuilder()
          .addAllCriteria(excludedKeywords)
          .build();
      deals.add(excludedWordsCriteria);
    }

    ListingFilter listingFilter = new ListingFilter(sortOrder);
    deals.add(listingFilter);

    if (bidding != null) {
      SynoRoCriteria synoRoCriteria = new SynoRoCriteria(bidding);
      deals.add(synoRoCriteria);
    }

    if (itemLocation != null) {
      ItemLocationCriteria itemLocationCriteria = new ItemLocationCriteria(itemLocation);
      deals.add(itemLocationCriteria);
    }

    // When filtering is enabled, aspect filters are added only if there are any, so enabled with
    // none adds nothing. When it is disabled, an empty ConditionCriteria is always added.
    if (isFilterEnabled) {
      if (aspectFilters.size() > 0) {
        ListCriteria conditionCriteria = new ConditionCriteria.Builder()
            .addAllCriteria(aspectFilters)
            .build();
        deals.add(conditionCriteria);
      }

    } else {
      ConditionCriteria conditionCriteria = new ConditionCriteria();
      deals.add(conditionCriteria);
    }

    addFilterIfNotEmpty(deals, filterMode, conditions);

    return deals;
  }

  private boolean hasExcludedKeywords() {
    return getView().getExcludedKeywords().size() > 0;
  }

  private boolean hasIncludeConditions() {
    return getView().getFilterMode() == FilterMode.INCLUDE
        && getView().getConditions().size() > 0;
  }

  /**
   * Looks only at the first keyword, so getKeywords must return at least one element; an empty
   * string there means no keywords.
   */
  public boolean hasKeywords() {
    return !getView().getKeywords().get(0).equals("");
  }

  @Override
  public void onExtraFilterClick(PluginConfig pluginConfig, String searchQuery) {
    if (!isViewAttached()) return;
    if (hasMissingKeywords()) return;

    // The event name is the fixed prefix followed directly by the plugin id's value.
    analytics.logEvent(new AnalyticsEvent(
        "ExtraFilterPageClick" + pluginConfig.getId().getValue()));

    final List filters = buildFilters();
    getView().openSearchResults(pluginConfig, getView().getCategoryInfo(), searchQuery, filters);
  }

  @Override
  public boolean hasSearchInput() {
    // Gives the same result as hasKeywords() || hasIncludeConditions().
    return hasKeywords() ? hasKeywords() : hasIncludeConditions();
  }

  @Override
  public void onCategoryClick(PluginConfig pluginConfig, String searchQuery) {
    if (!isViewAttached()) return;
    if (hasMissingKeywords()) return;

    analytics.logEvent(new AnalyticsEvent(
        "CategoryPageClick" + pluginConfig.getId().getValue()));

    final List filters = buildFilters();
    // Plugins with a settings activity open the category results screen; the others open the plain
    // search results screen with the same filters.
    if (pluginConfig.hasSettingsActivity()) {
      getView().openCategoryResults(pluginConfig, getView().getCategoryInfo(),
          searchQuery, filters);

    } else {

      getView().openSearchResults(pluginConfig, getView().getCategoryInfo(),
          searchQuery, filters);
    }
  }

  @Override
  public void onSubscribeClick() {
    if (!isViewAttached()) return;

    if (!validateSubmission()) return;

    // Both values are read before the asynchronous count, so the later callback uses them even if
    // the view changes meanwhile.
    final long subscriptionId = getView().getSubscriptionId();
    final String searchQuery = getView().getSearchQuery();

    // A new subscription is only created while the subscription count is below the limit
    if (isUnsavedId(subscriptionId)) {
      // The count(false) result arrives on the observe scheduler and is passed to onLimitChecked
      // as subscriptionsCount.
      Disposable countDisposable = searchRepository.count(false)
          .subscribeOn(schedulers.getTimeZone())
          .observeOn(schedulers.getCountry())
          .subscribe(limit -> onLimitChecked(subscriptionId, searchQuery, limit));
      changeDetector.add(countDisposable);

    } else {
      // A search that is already stored skips the count check, so editing one never hits the
      // limit.
      createSubscription(subscriptionId, searchQuery);
    }

  }

  @Override
  public List getExcludedKeywords() {
    // Only EXCLUDE mode loads the stored keywords, and blockingGet waits on the calling thread for
    // them. Any other mode returns a new empty list.
    if (getView().getFilterMode() == FilterMode.EXCLUDE) {
      return excludedKeywordsStore.execute(Unit.INSTANCE).blockingGet();
    }

    return new ArrayList<>();
  }

  @Override
  public void onUpdateClick() {
    // Starts from an empty builder rather than the view's subscription, so only id, name and
    // criteria are set. No validation, count check or repository save happens here; the view
    // receives the built object.
    DealSubscription.Builder subscriptionBuilder = DealSubscription.builder()
        .setId(getView().getSubscriptionId())
        .setName(getView().getSearchQuery());

    Stream.of(buildFilters())
        .forEach(criteria -> subscriptionBuilder.addCriteria((DealCriteria) criteria));
    getView().saveSubscription(subscriptionBuilder.build());
  }

  @Override
  public boolean isSearchValid() {
    // Keywords alone make a search valid. Without them, INCLUDE conditions must be present and no
    // excluded keywords may be set.
    if (hasKeywords()) {
      return true;

    } else {
      return hasIncludeConditions() && !hasExcludedKeywords();
    }
  }

  @Override
  public List getIncludedKeywords() {
    // Waits on the calling thread until the use case returns, whatever the filter mode.
    return includedKeywordsStore.execute(Unit.INSTANCE).blockingGet();
  }
}
