/*
 * Shows a grid of deal offers with a sort spinner, a checkbox, floating buttons, pull-to-refresh,
 * a bottom message line and action snackbars, and hands each user action to a presenter chosen
 * from the fragment arguments. The presenter's updates arrive through the overridden view methods
 * such as showGroup, setSortOption, setLoading and showMessage, which write into shared fields
 * like dealOffers and filterOptions. The list adapter is built over dealOffers, so that list is
 * refilled in place and the adapter then notified. View state is saved into a bundle kept on a
 * retained child fragment and read back in onViewCreated. The order matters: onCreate adds that
 * child fragment, onCreateView builds the binding, adapters and timer, onViewCreated restores
 * state and attaches listeners, and onDestroyView cancels the timer.
 */
package com.dramevik.dealstracker.deal.list

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.cleanup.ShippingAddressUseCase
import com.dramevik.dealstracker.base.view.RecyclerViewEmptySupport
import com.dramevik.dealstracker.deal.list.adapter.DealListAdapter
import app.subscription3.SubscriptionParcel as DealListFragmentArguments
import app.subscription3.SortConfig as FilterModel
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.subscription.settings.SubscriptionSettingsBottomSheet
import app.countdown.TickingCountDownTimer
import app.deal.list.DealListAdapter2
import app.deal.list.SortOptionAdapter as FilterArrayAdapter
import app.sellaro.SellaRoFragment
import app.deal.item.DealItemActions
import app.deal.item.DealItemCallbacks
import app.deal.item.DealOfferItem
import app.deallist.BaseDealListPresenter
import app.deallist.DealGroupView
import app.deallist.DealOfferPriceFilter
import app.deallist.RetainedStateFragment as DataRetainFragment
import app.deals2.DealOffer
import app.mitera.SellaRoOption as FilterOption
import app.deals2.FilterOption as SortEnumType
import deals.lists.DealsDealListViewModel
import deals.lists.FavouritesDealListViewModel
import app.dealview.NewlyUpdatedStyleResolver
import ui.binding.FragmentDealsListBinding
import app.analytics.ScreenClickEvent
import fab.ExternalFabScroller
import app.image.DealImageUrlResolver
import app.layout.GridColumnCalculatorFactory
import app.locator.Services
import app.locator.TimeSource
import app.log.Logger
import com.google.android.material.snackbar.Snackbar
import app.message.BottomMessagePresenter
import app.message.BottomMessageView
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.prefs.RemoteConfigKey
import app.filter8.SortAvailabilityChecker
import app.filter8.SortEnumLabelMapper
import app.countdown2.TimeLeftCalculator
import java.text.DateFormat

/**
 * Fragment which shows a list of deals.
 */
class DealListFragment : BaseFragment<BaseDealListPresenter>(),
    DealGroupView,
    BottomMessageView {

    /**
     * Set in onCreateView; every access through binding throws if this is still null, so view work
     * must happen between onCreateView and the view's destruction.
     */
    private var _binding: FragmentDealsListBinding? = null
    /**
     * Assigned in onCreateView; showGroup and onViewCreated call notifyDataSetChanged on it, so
     * they must not run before the view exists.
     */
    private lateinit var adapter: DealListAdapter
    /**
     * Holds the sort labels shown in the spinner; findSortPosition dereferences it with !!, so
     * setSortOption before onCreateView would throw.
     */
    private var filterAdapter: FilterArrayAdapter? = null
    /**
     * Built in onCreateView with a column count from the remote-config calculator; isLoaded reads
     * its first visible position.
     */
    lateinit var layoutManager: GridLayoutManager
    /**
     * Delays showing the refresh indicator; setLoading and onStop remove every pending callback on
     * it, so at most one delayed show is pending.
     */
    private val handler = Handler()

    companion object {
        // Key of the Parcelable arguments; newInstance writes it and createPresenter reads it
        // back.
        private const val DEAL_LIST_ARGUMENTS = "DealListActivity.Arguments"
        private const val DEAL_LIST_FRAGMENT_PREFIX = "DealListFragment."
        // Tag of the retained child fragment that holds the saved-state bundle.
        private const val DEAL_LIST_FRAGMENT_DATA_TAG = DEAL_LIST_FRAGMENT_PREFIX + "DataFragmentTag"
        // Key of the deal list inside the retained bundle; hasSavedDeals checks for it.
        private const val DEAL_LIST_FRAGMENT_SAVED_LIST =
            DEAL_LIST_FRAGMENT_PREFIX + "DealList"
        private const val DEAL_LIST_FRAGMENT_SAVED_FILTER_OPTIONS_LIST =
            DEAL_LIST_FRAGMENT_PREFIX + "FilterOptionsList"
        private const val DEAL_LIST_FRAGMENT_SAVED_SORT_SELECTION =
            DEAL_LIST_FRAGMENT_PREFIX + "SortSelection"
        private const val DEAL_LIST_FRAGMENT_SAVED_HIGHLIGHTED_VISIBILITY =
            DEAL_LIST_FRAGMENT_PREFIX + "HighlightedVisibility"
        private const val DEAL_LIST_FRAGMENT_SAVED_TITLE_TEXT =
            DEAL_LIST_FRAGMENT_PREFIX + "TitleText"
        // Tag of the filter dialog in the activity's fragment manager, used to find an already
        // shown dialog.
        private const val DEAL_LIST_FRAGMENT_CUSTOMIZE_FILTER =
            DEAL_LIST_FRAGMENT_PREFIX + "CustomizeFilterFragment"
        // Tag shared by the subscription settings sheet and the check in openNotificationDialog,
        // so an open sheet blocks a second request.
        private const val DEAL_LIST_FRAGMENT_NOTIFICATION_DIALOG =
            DEAL_LIST_FRAGMENT_PREFIX + "NotifcationDialog"
        private const val DEAL_LIST_FRAGMENT_CALLING_METHOD = "DealList"
        // Delay before the refresh indicator appears: a load that starts and ends within 300 ms
        // never shows it, because setLoading(false) removes the pending post.
        private const val SHOW_LOADING_UI_AFTER_MILLIS = 500L

        /**
         * Method for clients to create new instances of [DealListFragment].
         * @param dealListArguments [DealListFragmentArguments]
         */
        fun newInstance(dealListArguments: DealListFragmentArguments) =
            DealListFragment().apply {
                // Arguments go into a Bundle so the fragment can be recreated by the framework and
                // still read them in createPresenter.
                val bundle = Bundle()
                bundle.putParcelable(DEAL_LIST_ARGUMENTS, dealListArguments)
                arguments = bundle
            }
    }

    /**
     * Resolved lazily with the activity as a parameter, so the first access, attach in
     * onViewCreated, must happen while the fragment is attached.
     */
    private val lifecycleHelper: BottomMessagePresenter by inject { parametersOf(requireActivity()) }
    /**
     * A new timer is created and started in each onCreateView and cancelled in onDestroyView; it
     * is handed to the list item adapter.
     */
    private lateinit var infiniteCountdown: TickingCountDownTimer
    /**
     * This same instance is handed to DealListAdapter2 in onCreateView, and updates clear and
     * refill it rather than assign a new list.
     */
    private val dealOffers: ArrayList<DealOfferItem> = ArrayList()
    /**
     * Replaced wholesale by the filter dialog listener and by state restore, returned as is by
     * getDeals, and saved in onSaveState.
     */
    private val filterOptions: ArrayList<FilterOption> =
        ArrayList()
    /**
     * Starts at INVALID_POSITION (-1), so the first spinner callback, for example with position 0,
     * differs and applies that sort; code that sets the spinner itself writes this field first so
     * the callback sees no change.
     */
    private var selectedSortPosition = AdapterView.INVALID_POSITION
    private val resourceProvider: TimeSource by inject()
    private val dealOfferRepository: DealOfferPriceFilter by inject()
    private val userSettings: DealImageUrlResolver by inject()
    private val remoteConfig: GridColumnCalculatorFactory by inject()
    private val sortTypeProvider: SortAvailabilityChecker by inject()
    private val preferenceStore: ShippingAddressUseCase by inject()
    /**
     * Reading preferenceStore here resolves the lazy injection while the fragment is being
     * constructed, and blockingGet blocks the calling thread until the value arrives; onResume
     * reloads it.
     */
    private var notificationsEnabled: Boolean = preferenceStore.execute(Unit).blockingGet()
    /**
     * Resolved on first use with the activity, the screen name and a callback that shows a toast
     * only when the item became muted.
     */
    private val dealNotificationState: DealItemActions by inject {
        parametersOf(
            requireActivity(),
            humanReadableName,
            { isMuted: Boolean -> if (isMuted) showToast(R.string.deal_notification_muted) },
            null
        )
    }

    /**
     * Looked up anew on each access, so it throws when the fragment has no view.
     */
    private val messageView: TextView
        get() = requireView().findViewById<TextView>(R.id.message_to_user_text)!!

    private val sortSpinnerListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Programmatic selections set selectedSortPosition first, so their callback ends here
            // without applying the sort again or logging a click.
            if (selectedSortPosition != position) {
                (parent.getItemAtPosition(position) as FilterModel)
                    .run {
                        presenter.applySort(filterOption)
                        // Scrolling is requested only when the list has child views.
                        if (binding.myDealsList.childCount > 0) {
                            binding.myDealsList.scrollToPosition(0)
                        }
                        analytics.logEvent(ScreenClickEvent(humanReadableName, "Sort Spinner"))
                    }
            }
            // Recorded even when unchanged, so the next callback compares against the latest
            // position.
            selectedSortPosition = position
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // Ignored
        }
    }

    /**
     * Deals the presenter reports as included get the bright colour resource; all others keep the
     * base resolver's colour.
     */
    private val dealColorProvider =
        object : NewlyUpdatedStyleResolver(dealOfferRepository) {
            override fun getBackgroundColor(dealOffer: DealOffer): Int =
                if (presenter.isDealIncluded(dealOffer)) {
                    R.color.colorPrimaryDarkBright
                } else {
                    super.getBackgroundColor(dealOffer)
                }
        }

    private val filterDialogListener = object : SellaRoFragment.FilterListener {
        override fun onFiltersChanged(filters: Collection<*>) {
            // The dialog's filters replace the stored ones before the presenter hears of them, so
            // getDeals already returns the new set during that call.
            filterOptions.clear()
            filterOptions.addAll(filters as Collection<FilterOption>)
            presenter.onDealsUpdated(filters)
        }

        override fun onSaveAsDefault() {
            // Forwards the dialog's save-as-default choice to the presenter.
            presenter.onDealsEmpty()
        }
    }

    private val binding get() = _binding!!

    private fun updateMessageVisibility() {
        // INVISIBLE counts as shown: checkbox GONE and message VISIBLE gives a VISIBLE container,
        // and both GONE gives GONE.
        val visible =
            binding.highlightedOnlyFilter.visibility != View.GONE || messageView.visibility != View.GONE
        binding.highlightedOnlyFilterContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun loadNotificationsEnabled() {
        notificationsEnabled = preferenceStore.execute(Unit).blockingGet()
    }

    private var newItemsMessage: Snackbar? = null

    /**
     * Only one action snackbar exists at a time; it stays until dismissed, and onDismissed runs
     * for every dismissal except a tap on the action, including the explicit dismiss() done before
     * a replacement is shown.
     */
    override fun showActionMessage(messageRes: Int, actionRes: Int, onDismissed: Runnable?, action: Runnable) {
        newItemsMessage?.dismiss()
        newItemsMessage = Snackbar.make(binding.coordinator, messageRes, Snackbar.LENGTH_INDEFINITE)
            .setAction(actionRes) { action.run() }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event != DISMISS_EVENT_ACTION) onDismissed?.run()
                }
            })
            .apply { show() }
    }

    /**
     * The fetch is over (false): a new-deals message already shown stays, as its Show offers the
     * new deals, until it is tapped or the list reloads (showGroup).
     */
    override fun setNewItemsVisible(visible: Boolean) {
    }

    override fun setSortAscending(isAscending: Boolean) {
        // Setting isChecked fires onNotificationFilterChanged when the state changes, which
        // forwards it only while the fragment is resumed.
        binding.highlightedOnlyFilter.isChecked = isAscending
    }

    private fun setHighlightedVisibility(visibility: Int) {
        // Each visibility change recomputes the shared container through updateMessageVisibility.
        binding.highlightedOnlyFilter.visibility = visibility
        updateMessageVisibility()
    }

    private fun setMessageVisibility(visibility: Int) {
        // Goes through updateMessageVisibility, like setHighlightedVisibility, so the container
        // follows both children.
        messageView.visibility = visibility
        updateMessageVisibility()
    }

    /**
     * Click handlers are set on every button, then one of three layouts is chosen: all buttons
     * hidden when the presenter is not filtering, top buttons that hide once scrolled when it is
     * loading more, otherwise only the bottom button.
     */
    private fun setupFloatingButtons() {
        binding.myDealsListSettingsFab.setOnClickListener(this::onNotificationSettingsClick)
        binding.myDealsListSettingsFabBottom.setOnClickListener(
            this::onNotificationSettingsTitleClick
        )
        binding.myDealsListExternalFab.setOnClickListener(this::onExternalFabClick)
        binding.myDealsListExternalFab.setOnLongClickListener(this::onExternalFabLongClick)
        when {
            !presenter.isFiltering() -> {
                binding.myDealsListSettingsFab.visibility = View.GONE
                binding.myDealsListExternalFab.visibility = View.GONE
                binding.myDealsListSettingsFabBottom.visibility = View.GONE
            }
            // Show the fabs only while the list is scrolled to the top
            presenter.isLoadingMore() -> {
                // A new scroll listener is added on each call; this runs once per view from
                // onViewCreated.
                binding.myDealsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // An offset of 0 means the list is at its very top, the only state in
                        // which the top buttons are shown.
                        if (recyclerView.computeVerticalScrollOffset() == 0) {
                            binding.myDealsListExternalFab.show()
                            binding.myDealsListSettingsFab.show()
                        } else {
                            binding.myDealsListExternalFab.hide()
                            binding.myDealsListSettingsFab.hide()
                        }
                    }
                })
                binding.myDealsListSettingsFab.visibility = View.VISIBLE
                binding.myDealsListExternalFab.visibility = View.VISIBLE
                binding.myDealsListSettingsFabBottom.visibility = View.GONE
                ExternalFabScroller(binding.myDealsListExternalFab).attach(requireActivity())
            }
            else -> {
                binding.myDealsListSettingsFab.visibility = View.GONE
                binding.myDealsListExternalFab.visibility = View.GONE
                binding.myDealsListSettingsFabBottom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The long press passes true to setLoadingVisible, while a plain click on the same button
     * passes false.
     */
    private fun onExternalFabLongClick(view: View): Boolean {
        analytics.logEvent(ScreenClickEvent(humanReadableName, "External - Long"))
        presenter.setLoadingVisible(true)
        // Returning true consumes the long press, so the plain click handler does not run when
        // the touch lifts.
        return true
    }

    /**
     * The top and bottom settings buttons both lead to the same guarded dialog request.
     */
    private fun onNotificationSettingsClick(view: View) {
        openNotificationDialog()
    }

    private fun onNotificationSettingsTitleClick(view: View) {
        openNotificationDialog()
    }

    private fun onExternalFabClick(view: View) {
        analytics.logEvent(ScreenClickEvent(humanReadableName, "External"))
        presenter.setLoadingVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the child with this tag, so it is added only
        // on first creation; commitNow makes it findable at once by dataFragment.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(DataRetainFragment(), DEAL_LIST_FRAGMENT_DATA_TAG)
                .commitNow()
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): BaseDealListPresenter {
        // A null or missing argument falls through to the else branch.
        val arguments =
            arguments?.getParcelable<DealListFragmentArguments>(DEAL_LIST_ARGUMENTS)
        // Subscription arguments get DealsDealListViewModel built with the arguments, the activity
        // and this fragment as view; anything else gets FavouritesDealListViewModel.
        return when (arguments) {
            is DealListFragmentArguments.Subscription -> get<DealsDealListViewModel> {
                parametersOf(arguments, requireActivity(), this@DealListFragment)
            }
            else -> get<FavouritesDealListViewModel>()
        }
    }

    /**
     * Decides whether the toolbar shows the up arrow.
     */
    private fun isInDealListActivity(): Boolean =
        activity is DealListActivity

    private fun showRefreshing() {
        binding.dealsSwipeRefresh.isRefreshing = true
    }

    override fun setLastUpdated(timestamp: Long) {
        // The received value is passed on as the subscription id of the settings sheet.
        showSubscriptionSettingsDialog(timestamp)
    }

    /**
     * Calculates position of deal filter item corresponding to this [SortEnumType].
     * @receiver SortEnumType
     * @return Int
     */
    private fun SortEnumType.findSortPosition(): Int {
        (0 until filterAdapter!!.count)
                .forEach { position ->
            if ((filterAdapter!!.getItem(position) as FilterModel).filterOption == this) {
                // Returns the first adapter index whose filterOption equals the receiver; for
                // items [A, B, C] and receiver B the result is 1.
                return position
            }
        }
        // error() itself throws IllegalStateException when no spinner item matches, so callers
        // must pass a sort that getAvailableSorts offered.
        throw error("FilterArrayAdapter does not contain item with SortEnumType = $this")
    }

    override fun setSortOption(sortEnum: SortEnumType) {
        // The field is set before setSelection so the spinner listener treats the change as
        // already applied.
        selectedSortPosition = sortEnum.findSortPosition()
        binding.sortSpinner.setSelection(selectedSortPosition)
    }

    override fun clearDealCache() {
        // Only scrolls the list smoothly back to the first item.
        binding.myDealsList.smoothScrollToPosition(0)
    }

    private fun updateDealOffers(updatedMyDeals: List<DealOfferItem>) {
        dealOffers.clear()
        dealOffers.addAll(updatedMyDeals)
        // The caller still has to notify the adapter; the empty view shows exactly when the list
        // has no items.
        binding.myDealsEmpty.visibility = if (dealOffers.size == 0) View.VISIBLE else View.GONE
    }

    private val dataFragment
        get() =
            childFragmentManager.findFragmentByTag(DEAL_LIST_FRAGMENT_DATA_TAG) as DataRetainFragment

    private fun restoreFilterDialog() {
        (activity as FragmentActivity).supportFragmentManager.apply {
            // A dialog left from before recreation still holds the previous fragment's listener,
            // so this fragment's listener is set on it again.
            findFragmentByTag(DEAL_LIST_FRAGMENT_CUSTOMIZE_FILTER)?.also {
                (it as SellaRoFragment).setListener(filterDialogListener)
            }
        }
    }

    override fun getState(): SortEnumType =
        (binding.sortSpinner.selectedItem as FilterModel).filterOption

    override fun getScreenName(): String = "DealListFragment"

    /**
     * The passed bundle is not written to; a fresh bundle goes to the retained child fragment,
     * which onViewCreated and hasSavedDeals read.
     */
    override fun onSaveState(notNeededState: Bundle) {
        super.onSaveState(notNeededState)
        val state = Bundle()
        get<Logger>().logInfo("Lifecycle - onSaveInstanceStateInternal - dealOffers - size: ${dealOffers.size} - " +
                        "DealListFragment ")
        // The whole deal list is stored, so onViewCreated can restore it without a new load.
        state.putParcelableArrayList(DEAL_LIST_FRAGMENT_SAVED_LIST, dealOffers)
        state.putParcelableArrayList(
            DEAL_LIST_FRAGMENT_SAVED_FILTER_OPTIONS_LIST, filterOptions
        )
        state.putInt(
            DEAL_LIST_FRAGMENT_SAVED_SORT_SELECTION, binding.sortSpinner.selectedItemPosition
        )
        state.putInt(
            DEAL_LIST_FRAGMENT_SAVED_HIGHLIGHTED_VISIBILITY,
            binding.highlightedOnlyFilter.visibility
        )
        state.putString(DEAL_LIST_FRAGMENT_SAVED_TITLE_TEXT, binding.toolbarTitle.text.toString())
        dataFragment.savedState = state
    }

    override fun showGroup(
        items: List<DealOfferItem>,
        sortType: SortEnumType,
        isHighlightedVisible: Boolean,
        name: String
    ) {
        binding.toolbarTitle.text = name
        // Dismisses any pending new-items snackbar, since a new list replaces what it offered.
        newItemsMessage?.dismiss()
        updateDealOffers(items)
        // Required because updateDealOffers only changes the backing list.
        adapter.notifyDataSetChanged()
        setHighlightedVisibility(if (isHighlightedVisible) View.VISIBLE else View.GONE)
    }

    override fun showDealList(options: Collection<FilterOption>, isLoading: Boolean) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        val existingFragment =
            fragmentManager.findFragmentByTag(DEAL_LIST_FRAGMENT_CUSTOMIZE_FILTER)
        // Only one filter dialog at a time; a second request is ignored and not logged.
        if (existingFragment != null) {
            // The filter dialog is already shown
            return
        }
        SellaRoFragment.COMPANION
            .newInstance(options, isLoading)
                        .apply {
            // The listener is set before show so changes from the new dialog reach filterOptions
            // and the presenter.
            setListener(filterDialogListener)
                        }.also {
                            it.show(fragmentManager, DEAL_LIST_FRAGMENT_CUSTOMIZE_FILTER)
                        }
        analytics.logEvent(ScreenClickEvent(humanReadableName, "Deal Filter"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
        View? {
        _binding = FragmentDealsListBinding.inflate(inflater, container, false)
        // 1 second granularity.
        infiniteCountdown = TickingCountDownTimer(1000L)
            .apply { start() }
        // The fragment's toolbar becomes the activity's action bar; the up arrow appears only
        // inside DealListActivity.
        val toolbar = binding.myToolbar
        (activity as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(isInDealListActivity())
        }
        // Sort Spinner
        val sortOptions = sortTypeProvider
                            .getAvailableSorts()
                                .map {
            // Each available sort is paired with a label from SortEnumLabelMapper; the spinner
            // shows these in getAvailableSorts order.
            FilterModel(it as SortEnumType, SortEnumLabelMapper(Services.getStringResources()).toLabel(it))
                                }
                                .toMutableList()
        // Columns come from the remote-config minimum item width, so their number can differ by
        // screen width.
        layoutManager =
                GridLayoutManager(
                    activity,
                    remoteConfig.createCalculator(RemoteConfigKey.DEAL_LIST_MIN_ITEM_WIDTH)
                        .getColumnCount()
                )
        filterAdapter = FilterArrayAdapter(
            activity,
            sortOptions,
            resources
        )
        binding.myDealsList.setRecyclerItemsListener(object : RecyclerViewEmptySupport.RecyclerItemsListener {
            override fun onEmpty() {
                // Ignored
            }

            override fun onItemsAdded() {
                // Ignored
            }
        })
        binding.myDealsList.setHasFixedSize(true)
        val dateFormat = DateFormat.getDateInstance()
        // The second argument is a lambda, so isResumed is read each time it is called, not once
        // here.
        val itemCallbacks =
            DealItemCallbacks(dealNotificationState, { isResumed })
        val elapsedTimeProvider = TimeLeftCalculator(resourceProvider)
        val priceHighlighter = dealColorProvider
        // Read at call time, so the value reloaded in onResume takes effect without rebuilding the
        // adapter.
        val deletionEnabled = { notificationsEnabled }
        val adapterItems = DealListAdapter2(
            dealOffers,
            userSettings,
            infiniteCountdown,
            elapsedTimeProvider,
            null,
            dateFormat,
            itemCallbacks,
            priceHighlighter,
            deletionEnabled,
            16,
            null
        )
        // DealListAdapter wraps the item adapter and is the one set on the RecyclerView.
        adapter = DealListAdapter(
            adapterItems,
            this,
            dateFormat
        )
        adapter.setLayoutManager(
            layoutManager
        )
        binding.myDealsList.layoutManager = layoutManager
        binding.myDealsList.adapter = adapter
        setHasOptionsMenu(true)
        // Set data to spinner
        binding.sortSpinner.adapter = filterAdapter
        binding.myDealsEmptyText.setText(presenter.getDealCount())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleHelper.attach(this)
        // Non-null only when onSaveState ran earlier, for example before a configuration change.
        val bundle = dataFragment.savedState
        if (bundle != null) {
            // Read list of filtered deals
            bundle
                .getParcelableArrayList<DealOfferItem>(DEAL_LIST_FRAGMENT_SAVED_LIST)!!
                .also {
                updateDealOffers(it)
                adapter.notifyDataSetChanged()
            }
            // Read selected option in sort spinner
            selectedSortPosition = bundle.getInt(DEAL_LIST_FRAGMENT_SAVED_SORT_SELECTION)
            binding.sortSpinner.setSelection(selectedSortPosition)
            // Read filter options
            filterOptions.clear()
            filterOptions.addAll(
                bundle.getParcelableArrayList(DEAL_LIST_FRAGMENT_SAVED_FILTER_OPTIONS_LIST)!!
            )
            // The saved value is a View visibility constant, passed back as it was stored.
            setHighlightedVisibility(bundle.getInt(DEAL_LIST_FRAGMENT_SAVED_HIGHLIGHTED_VISIBILITY))
            // Read title
            binding.toolbarTitle.text = bundle.getString(DEAL_LIST_FRAGMENT_SAVED_TITLE_TEXT)
            // Reattach the listener to a shown filter dialog
            restoreFilterDialog()
        }
        // Add change listener to spinner
        binding.sortSpinner.onItemSelectedListener = sortSpinnerListener
        binding.highlightedOnlyFilter.setOnCheckedChangeListener(this::onNotificationFilterChanged)
        messageView.setOnClickListener(this::onBottomFabClick)
        // Refresh deals on swipe refresh
        binding.dealsSwipeRefresh.apply {
            // Pull-to-refresh is enabled or disabled once, from the presenter, when the view is
            // created.
            isEnabled = presenter.isRefreshing()
            setOnRefreshListener { refreshDeals() }
        }
        // Runs after restore so the presenter state it reads is in place.
        setupFloatingButtons()
    }

    override fun showMessage(message: String) {
        // An empty string hides the message line instead of showing blank text.
        if (message.isEmpty()) {
            setMessageVisibility(View.GONE)
        } else {
            setMessageVisibility(View.VISIBLE)
            messageView.text = message
        }
    }

    fun showSubscriptionSettingsDialog(subscriptionId: Long) {
        val sheet: DialogFragment =
            SubscriptionSettingsBottomSheet.newInstance(
                subscriptionId,
                DEAL_LIST_FRAGMENT_CALLING_METHOD
            )
        val activity = activity as AppCompatActivity
        // Shown in the activity's fragment manager under the tag that openNotificationDialog
        // checks.
        sheet.show(activity.supportFragmentManager, DEAL_LIST_FRAGMENT_NOTIFICATION_DIALOG)
    }

    /**
     * True once the spinner has a selected item; it throws once the view is gone.
     */
    override fun isActive(): Boolean =
        binding.sortSpinner != null && binding.sortSpinner.selectedItem != null

    override fun isLoaded(): Boolean =
        layoutManager.findFirstVisibleItemPosition() <= 0

    /**
     * Returns the live list, not a copy.
     */
    override fun getDeals(): Collection<FilterOption> = filterOptions

    /**
     * Reports whether the checkbox is checked.
     */
    override fun shouldRetain(): Boolean = binding.highlightedOnlyFilter.isChecked

    /**
     * The parameter is not read; only the retained bundle decides, by holding the deal list key.
     */
    fun hasSavedDeals(savedInstanceState: Bundle): Boolean {
        val savedState = dataFragment.savedState
        return savedState != null && savedState.containsKey(DEAL_LIST_FRAGMENT_SAVED_LIST)
    }

    override fun setLoading(value: Boolean) {
        // Clears any earlier pending show: true at 0 ms and false at 200 ms never shows the
        // indicator, and two calls with true leave one post with the delay restarted.
        handler.removeCallbacksAndMessages(null)
        if (value) {
            handler.postDelayed({ showRefreshing() }, SHOW_LOADING_UI_AFTER_MILLIS)
        } else {
            binding.dealsSwipeRefresh.isRefreshing = false
        }
        // The checkbox is disabled while loading, so it cannot change during a load.
        binding.highlightedOnlyFilter.isEnabled = !value
    }

    private fun openNotificationDialog() {
        val prefs = activity as AppCompatActivity
        // An open settings sheet blocks the request, so no second sheet or click event results.
        if (prefs.supportFragmentManager.findFragmentByTag(DEAL_LIST_FRAGMENT_NOTIFICATION_DIALOG) != null) {
            return
        }
        analytics.logEvent(ScreenClickEvent(humanReadableName, "Notification Settings"))
        presenter.showEmptyState()
    }

    /**
     * Listener which gets invoked when user changes value in "Highlighted only" checkbox.
     * @param button [CompoundButton]
     * @param isChecked [Boolean]
     */
    private fun onNotificationFilterChanged(button: CompoundButton, isChecked: Boolean) {
        // Changes made while the fragment is not resumed are ignored
        if (isResumed) {
            analytics.logEvent(ScreenClickEvent(humanReadableName, "Notification Filter"))
            // Programmatic changes from setSortAscending also arrive here and are forwarded when
            // the fragment is resumed.
            presenter.setEmptyVisible(isChecked)
        }
    }

    private fun onBottomFabClick(view: View?) {
        // Taps on the message line go to the bottom-message presenter, not to the list presenter.
        analytics.logEvent(ScreenClickEvent(humanReadableName, "Bottom"))
        lifecycleHelper.onMessageAction()
    }

    private fun refreshDeals() {
        // Called by the swipe-refresh gesture; the presenter does the reload.
        presenter.refreshDeals()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow acts as the system back press.
                requireActivity().onBackPressed()
                true
            }
            R.id.action_filter -> {
                presenter.showDeals()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Shown because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_deals_list, menu)
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper.setUserVisible(false)
        // Drops a pending delayed refresh indicator so it does not run after the fragment stops.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the message presenter knows while the fragment is visible.
        lifecycleHelper.setUserVisible(true)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the flag with a blocking call each time the fragment resumes.
        loadNotificationsEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled here because onCreateView creates and starts a new one for the
        // next view.
        lifecycleHelper.detach()
        // Cancel timer
        infiniteCountdown.cancel()
    }
}
