/*
 * Shows a list of filter options that the user can pick from, under a toolbar with a back button
 * and a title. The arguments made by createBundle set the filter type, an optional filter id and
 * whether only one option may be chosen. From these, the filters of the activity-wide view model
 * and three injected factories, the fragment builds its own view model. Adapter taps go to
 * onItemSelected, and the view model's items and titles feed the list and the toolbar title.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation.select

import app.filter7.SelectFilterAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import binding.AppBarListBinding
import filter.FilterType
import filter.FilterViewModel as SelectFilterViewModel
import app.filter4.FilterViewModel as MainViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import provider.FilterManager
import provider.FilterRepository
import provider.FilterSource
import app.resource.ResourceIds

class EbayApiSelectFilterFragment: Fragment() {

    /**
     * Keys carry the class name as a prefix so they don't clash with other extras. The bundle must
     * be set as this fragment's arguments before it is attached, since every argument getter calls
     * requireArguments.
     */
    companion object ArgsFactory {
        private const val FILTER_TYPE = "EbayApiSelectFilterFragment.FilterType"
        private const val AVAILABLE_FILTER_ID = "EbayApiSelectFilterFragment.AvailableFilterId"
        private const val SINGLE_CHOICE = "EbayApiSelectFilterFragment.SingleChoice"

        fun createBundle(
            filterType: FilterType,
            availableFilterId: String? = null,
            singleChoice: Boolean = false
        ) = Bundle().apply {
            putSerializable(FILTER_TYPE, filterType)
            // A null id writes no key, so availableFilterId later reads back null.
            availableFilterId?.let {
                putSerializable(AVAILABLE_FILTER_ID, it)
            }
            putBoolean(SINGLE_CHOICE, singleChoice)
        }
    }

    private var _binding: AppBarListBinding? = null
    /**
     * Throws IllegalStateException outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    private val mainViewModel by activityViewModel<MainViewModel>()
    private val filterRepository: FilterRepository by inject()
    private val filterManager: FilterManager by inject()
    private val filterSource: FilterSource by inject()
    /**
     * Built lazily on first use, which is after attachment, so the arguments and the activity view
     * model are both available by then.
     */
    private val selectFilterViewModel by viewModel<SelectFilterViewModel> {
        // The shared filters plus the type-specific components for the selected filter
        val (type, filterId) = filterType to availableFilterId
        parametersOf(
            mainViewModel.filters,
            filterManager.create(type, filterId),
            filterSource.create(
                type,
                filterId
            ),
            filterRepository.create(type, filterId),
        )
    }

    /**
     * Lazy so isSingleChoice is read only once arguments exist. The same adapter is reused when
     * the view is recreated.
     */
    private val filterAdapter: SelectFilterAdapter by lazy {
        SelectFilterAdapter(isSingleChoice) { item ->
            selectFilterViewModel.onItemSelected(item)
        }
    }

    /**
     * The cast throws if the bundle was not made by createBundle.
     */
    private val filterType: FilterType
        get() = requireArguments().getSerializable(FILTER_TYPE) as FilterType

    private val availableFilterId: String?
        get() = requireArguments().getString(AVAILABLE_FILTER_ID)

    private val isSingleChoice: Boolean
        get() = requireArguments().getBoolean(SINGLE_CHOICE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return AppBarListBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Any later use of binding throws.
        _binding = null
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(ResourceIds.navigationIcon)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = filterAdapter
        }
    }

    private fun observeViewModel() {
        selectFilterViewModel.apply {
            // Observers tied to viewLifecycleOwner stop once the view is destroyed, so the title
            // callback never reaches a cleared binding.
            items.observe(viewLifecycleOwner) { items ->
                filterAdapter.submitList(items)
            }
            titles.observe(viewLifecycleOwner) { title ->
                binding.toolbar.setTitle(title)
            }
        }
    }
}
