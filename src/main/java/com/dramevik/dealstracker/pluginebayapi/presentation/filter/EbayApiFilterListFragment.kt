package com.dramevik.dealstracker.pluginebayapi.presentation.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.bindText
import app.extensions.setVisibleIf
import app.filter4.FilterViewModel
import app.filter6.FilterAdapter
import app.filter6.FilterItem
import app.resource.ResourceIds
import app.zenlelio.FilterViewModel as FilterListViewModel
import binding.ProgressListBinding
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebayapi.presentation.select.EbayApiSelectFilterFragment
import filter.FilterType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The API filter screen's first page (EbayAPIFilterActivity's navigation): the filters the search
 * offers (app.zenlelio.FilterViewModel over the activity's filter store) with their chosen values.
 * A row opens its selection page (EbayApiSelectFilterFragment) or the category page, the
 * description-search row switches; Save hands the choice back to the activity, which returns it.
 */
class EbayApiFilterListFragment : Fragment() {

    private var binding: ProgressListBinding? = null

    private val activityFilters: FilterViewModel by activityViewModel()
    private val filterListViewModel: FilterListViewModel by viewModel { parametersOf(activityFilters.filters) }

    private val filterAdapter = FilterAdapter { item -> onFilterClicked(item) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout =
        ProgressListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = checkNotNull(binding)
        binding.toolbar.apply {
            setTitle(R.string.filtering)
            setNavigationIcon(ResourceIds.navigationIcon)
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            inflateMenu(R.menu.menu_api_filter)
            setOnMenuItemClickListener { filterListViewModel.resetFilters(); true }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = filterAdapter
        // A tap on the error message loads the offered filters again.
        binding.message.setOnClickListener { filterListViewModel.statusResource.emitUnit() }

        filterListViewModel.loadingState.observe(viewLifecycleOwner) { binding.progressBar.setVisibleIf(it) }
        filterListViewModel.errorText.observe(viewLifecycleOwner) { binding.message.bindText(it) }
        filterListViewModel.filterItems.observe(viewLifecycleOwner) { items -> filterAdapter.submitList(items) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onFilterClicked(item: FilterItem) {
        when (item.filterType) {
            FilterType.DESCRIPTION_SEARCH -> filterListViewModel.toggleDescriptionSearch()
            FilterType.CATEGORY -> findNavController().navigate(R.id.ebay_api_filter_category)
            // The item location is chosen on the location-type page, one location at a time.
            FilterType.ITEM_LOCATION -> openSelection(FilterType.LOCATION_TYPE, null, true)
            else -> openSelection(item.filterType, item.id, false)
        }
    }

    private fun openSelection(type: FilterType, availableFilterId: String?, singleChoice: Boolean) =
        findNavController().navigate(
            R.id.ebay_api_filter_select,
            EbayApiSelectFilterFragment.createBundle(type, availableFilterId, singleChoice)
        )
}
