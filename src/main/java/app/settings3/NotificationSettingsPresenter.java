/*
 * Runs the notification settings screen for one search. On attach it shows the night-hour
 * (MitaTia) times from preferences, and on a first attach it also loads the stored settings and
 * subscription together. Each on...Clicked handler logs a ScreenClickEvent. For pro users only, it
 * then saves a snapshot of the view's state; when the delay changed, the deals stored for the
 * search get a new notifyAt and are synced before the saved search is shown. Night-hour setters
 * write to preferences and redraw. Rx work subscribes on schedulers.getTimeZone(), delivers on
 * schedulers.getCountry(), and is added to changeDetector.
 */
package app.settings3;

import com.dramevik.dealstracker.ebay.R;

import app.analytics.ScreenClickEvent;
import mvp.BasePresenter;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import search.SearchRepository;
import app.locale.LocaleProvider;
import model.DealContext;
import settings.SettingsRepository;
import analytics.Analytics;

import data.tutorial.repository.TutorialRepository;

import deal.timing.TimeDelta;

import java.util.List;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import android.util.Pair;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.SingleSource;

public class NotificationSettingsPresenter extends BasePresenter implements NotificationSettingsView {

    private final LocaleProvider schedulers;
    /**
     * Id of the search whose settings, subscription and deals this presenter reads and writes.
     */
    private final long searchId;
    private final SettingsRepository searchUseCase;
    private final TutorialRepository dealMapper;
    private final SearchRepository filterRepository;
    private final PreferenceManager preferences;
    /**
     * Action for the upgrade message's button, shown when a pro-only change is tried.
     */
    private final Runnable onDownloadPro;
    /**
     * When false, saveSearch and loadRestrictions only show the upgrade message.
     */
    private final boolean isPro;
    private final Analytics analytics;

    public NotificationSettingsPresenter(SettingsRepository searchUseCase, TutorialRepository dealMapper, SearchRepository filterRepository,
                                         LocaleProvider schedulers, Analytics analytics, PreferenceManager preferences, long searchId, Runnable onDownloadPro, boolean isPro) {
        this.searchUseCase = searchUseCase;
        this.dealMapper = dealMapper;
        this.filterRepository = filterRepository;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.preferences = preferences;
        this.searchId = searchId;
        this.onDownloadPro = onDownloadPro;
        this.isPro = isPro;
    }

    /**
     * Snapshots every toggle and the delay currently shown in the view, under searchId. The view
     * must be attached; saveSearch checks this before calling.
     */
    private DealContext buildSearch() {
        return DealContext.Builder.newBuilder()
                .id(searchId)
                .enabled(((SearchSettingsView)getView()).isEnabled())
                .buyItNow(((SearchSettingsView)getView()).isBuyItNow())
                .priceDrops(((SearchSettingsView)getView()).isPriceDrops())
                .wakeMeUp(((SearchSettingsView)getView()).isWakeMeUp())
                .delay(((SearchSettingsView)getView()).getDelay())
                .onlyNew(((SearchSettingsView)getView()).isOnlyNew())
                .onlyZeroBids(((SearchSettingsView)getView()).isOnlyZeroBids())
                .restricted(((SearchSettingsView)getView()).isRestricted())
                .build();
    }

    /**
     * The stored settings are read first so that fetchDeals can compare their delay with the new
     * one after saving.
     */
    private Maybe observeDeals(DealContext delayedSearch) {
        return searchUseCase.observeSettings(searchId)
                .flatMapMaybe(search -> fetchDeals(delayedSearch, search));
    }

    private long computeDelayMillis(DealContext delayedSearch, DealOffer deal) {
        // With a delay, notifyAt is the deal time minus the search offset, computed by
        // TimeDelta.subtract; without a delay, Long.MAX_VALUE is used instead.
        return delayedSearch.hasDelay() ? TimeDelta.INSTANCE.subtract(deal.getTime(), delayedSearch.getOffset()) : Long.MAX_VALUE;
    }

    private boolean isSearchChanged(DealContext delayedSearch, DealContext search) {
        // Only the delay is compared, so changing any other flag leaves the stored deals
        // untouched; a null stored search counts as unchanged. For example, stored delay 5 and new
        // delay 10 give true.
        return search != null && search.getDelay() != delayedSearch.getDelay();
    }

    private DealOffer withDelay(DealContext delayedSearch, DealOffer deal) {
        // Copies the deal and replaces only notifyAt.
        return DealOffer.newBuilder(deal).notifyAt(computeDelayMillis(delayedSearch, deal)).build();
    }

    private static DealContext selectSearch(DealContext delayedSearch, List deals) {
        // Ignores the synced list and returns the new search, so the chain emits it once only
        // after every deal has been synced.
        return delayedSearch;
    }

    // When the delay changed, the stored deals are re-timed and saved again before the search is emitted.
    private MaybeSource filterDeals(DealContext delayedSearch, DealContext search, DealContext delayedSearch2) {
        // When the delay is unchanged, the new search is emitted as is. The saveSettings result in
        // delayedSearch2 is not used.
        return isSearchChanged(delayedSearch, search) ? dealMapper.getTutorialById(searchId)
                .map(deal -> withDelay(delayedSearch, (DealOffer) deal))
                .toList()
                .flatMapPublisher(deals -> dealMapper.syncTutorials((List) deals))
                .toList()
                .map(deals -> selectSearch(delayedSearch, (List) deals))
                .toMaybe() : Maybe.just(delayedSearch);
    }

    private MaybeSource fetchDeals(DealContext delayedSearch, DealContext search) {
        // Saving comes before the delay comparison, so the new settings are stored even when
        // re-timing is skipped; search is the value read before saving.
        return searchUseCase.saveSettings(delayedSearch)
                .flatMap(delayedSearch2 -> filterDeals(delayedSearch, search, delayedSearch2));
    }

    private SingleSource saveFilter(DealSubscription filter) {
        // Copies the stored subscription with its threshold set to the view's current price limit,
        // then saves it.
        return filterRepository.save(DealSubscription.newBuilder(filter)
                .setThreshold(((SearchSettingsView)getView()).getPriceLimit())
                .build());
    }

    private void showFilter(DealSubscription filter) {
        ((SearchSettingsView)getView()).showFilter(filter);
    }

    private void showSearch(DealContext savedSearch) {
        ((SearchSettingsView)getView()).showSearch(savedSearch);
    }

    /**
     * Hides the progress shown in onViewAttached, then shows both halves of the Pair built by the
     * zip there.
     */
    private void showSearchResults(Pair result) {
        ((SearchSettingsView)getView()).showProgress(false);
        ((SearchSettingsView)getView()).showSearchResult((DealContext) result.first, (DealSubscription) result.second);
    }

    /**
     * Does nothing while the view is detached, so those clicks are dropped.
     */
    private void saveSearch() {
        if (!isViewAttached())
            return;

        // Changing notification settings is a pro feature
        if (isPro)
            changeDetector.add(observeDeals(buildSearch())
                    .subscribeOn(schedulers.getTimeZone())
                    .observeOn(schedulers.getCountry())
                    .subscribe(savedSearch -> showSearch((DealContext) savedSearch)));
        else
            ((SearchSettingsView)getView()).showMessage(R.string.only_in_pro_version, R.string.download_pro, null, onDownloadPro);
    }

    private void updateMitaTia() {
        // Needs an attached view, because getView is used here without a check. Each stored long
        // is narrowed to int, and all four parts go to the view in one call.
        int startHour = preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR).intValue();
        int startMinute = preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE).intValue();

        int endHour = preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR).intValue();
        int endMinute = preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE).intValue();

        ((SearchSettingsView)getView()).showMitaTia(startHour, startMinute, endHour, endMinute);
    }

    /**
     * Night hours are redrawn on every attach, resumes included; the stored search and
     * subscription load only when resume is false. The subscription must exist, because toSingle
     * turns an empty result into an error.
     */
    public void onViewAttached(boolean resume) {

        updateMitaTia();

        if (!isViewAttached() || resume)
            return;

        ((SearchSettingsView) getView()).showProgress(true);
        // The stored search and filter are paired into one Pair before they are shown.
        changeDetector.add(searchUseCase.observeSettings(searchId)
                .zipWith(filterRepository.getSubscription(searchId).toSingle(), (search, filter) -> new Pair(search, filter))
                .subscribeOn(schedulers.getTimeZone())
                .observeOn(schedulers.getCountry())
                .subscribe(result -> showSearchResults(result)));
    }

    @Override
    public void showMitaTiaEnd() {
        int endHour = preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR).intValue();
        int endMinute = preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE).intValue();

        ((SearchSettingsView) getView()).setMitaTiaEnd(endHour, endMinute);
    }

    @Override
    public void onMitaTiaClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "MitaTia"));
        saveSearch();
    }

    @Override
    public void onRestrictionClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "Restriction"));
        saveSearch();
    }

    /**
     * Ignored while the view is detached, and gated on pro in the same way as saveSearch.
     */
    @Override
    public void loadRestrictions() {
        if (!isViewAttached())
            return;

        // toSingle makes a missing subscription an error, so the threshold is saved only over an
        // existing subscription.
        if (isPro)
            changeDetector.add(filterRepository.getSubscription(searchId).toSingle()
                    .flatMap(filter -> saveFilter(filter))
                    .subscribeOn(schedulers.getTimeZone())
                    .observeOn(schedulers.getCountry())
                    .subscribe(filter -> showFilter((DealSubscription) filter)));
        else
            ((SearchSettingsView)getView()).showMessage(R.string.only_in_pro_version, R.string.download_pro, null, onDownloadPro);
    }

    @Override
    public void setMitaTiaEnd(int hour, int minute) {
        preferences.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR, hour);
        preferences.putLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE, minute);
        updateMitaTia();
    }

    @Override
    public void onBuyItNowClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "BuyItNow"));
        saveSearch();
    }

    @Override
    public void onOnlyZeroBidsClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "OnlyZeroBids"));
        saveSearch();
    }

    @Override
    public void onPriceDropsClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "PriceDrops"));
        saveSearch();
    }

    @Override
    public void onEnabledClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "Enabled"));
        saveSearch();
    }

    @Override
    public void setMitaTiaStart(int hour, int minute) {
        preferences.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR, hour);
        preferences.putLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE, minute);
        updateMitaTia();
    }

    @Override
    public void onWakeMeUpClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "WakeMeUp"));
        saveSearch();
    }

    @Override
    public void showMitaTiaStart() {
        int startHour = preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR).intValue();
        int startMinute = preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE).intValue();

        ((SearchSettingsView) getView()).setMitaTiaStart(startHour, startMinute);
    }

    @Override
    public void onOnlyNewClicked() {
        analytics.logEvent(new ScreenClickEvent("NotificationSettings", "OnlyNew"));
        saveSearch();
    }
}
