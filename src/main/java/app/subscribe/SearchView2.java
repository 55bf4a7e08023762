package app.subscribe;

import app.criteria.Country;
import app.criteria.FilterMode;

import app.deals2.DealSubscription;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.ListingType;

import java.util.List;

import mvp.ActionResult;
import mvp.ErrorView;

import plugin.base.PluginConfig;

public interface SearchView2 extends ErrorView {

  /**
   * The presenter treats -1 as an unsaved subscription and checks the subscription limit before
   * creating it.
   */
  long getSubscriptionId();

  String getSearchQuery();

  Country getCategoryInfo();

  List getKeywords();

  List getExcludedKeywords();

  ListingStatus getSortOrder();

  ListingType getSynoRo();

  ItemFilterCriteria getItemLocation();

  /**
   * Either price may be null; submitting accepts only both bounds set with min below max.
   */
  Float getMinPrice();

  Float getMaxPrice();

  String getSubscriptionName();

  FilterMode getFilterMode();

  List getAspectFilters();

  void openCategoryResults(final PluginConfig pluginConfig,
                           Country categoryInfo,
                           String keywords,
                           List deals);

  boolean isFilterEnabled();

  void openSearchResults(PluginConfig pluginConfig, Country countryCode, String keywords, List criteria);

  void saveSubscription(DealSubscription subscription);

  void showLimitReached();

  /**
   * The search as the screen was opened with it: the stored one being edited, or a new one (in
   * the folder it was opened from). The saved search keeps its folder and settings.
   */
  DealSubscription getSubscription();

  void showError(int messageRes);

  void showInfo(int messageRes, boolean longDuration);

  void showResult(ActionResult result);

  List getConditions();

  List getSellers();
}
