/*
 * Shows a category tree as an indented list, with a progress bar, an error message and an optional
 * toolbar. A view model built from the activity-scoped filters drives all of it. Its loading flag
 * toggles the spinner, and an error shows the message and hides the list. The root category is
 * flattened into adapter rows, and the selected category is highlighted once both the tree and the
 * selection are known. Tapping a row calls selectCategory, and a back press calls
 * applySelectedCategory. The view binding exists only between onCreateView and onDestroyView.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import backpress.BackPressHandler
import app.ebaymodel.CategoryModel
import binding.ProgressListBinding
import app.expandable.ExpandableItemModel
import app.expandable.ExpandableListAdapter
import app.extensions.bindText
import app.extensions.setVisibleIf
import app.filter4.FilterViewModel
import livedata.combine
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resource.ResourceIds
import app.resource.StringIds

class EbayAPICategoryFragment : Fragment(), BackPressHandler {

    private var binding: ProgressListBinding? = null
    /**
     * Throws IllegalStateException when read after onDestroyView has cleared the binding or before
     * onCreateView has set it.
     */
    private val binding2: ProgressListBinding get() = checkNotNull(binding)

    private val filterViewModel: FilterViewModel by activityViewModel()
    /**
     * The Koin parameter lambda runs lazily on first access, so the filters are read at that
     * moment.
     */
    private val categoryViewModel: CategoryViewModel by viewModel {
        parametersOf(filterViewModel.filters)
    }

    /**
     * The cast works because buildCategoryItems stores each CategoryModel node as its row's model.
     */
    private val categoryAdapter = ExpandableListAdapter().apply {
        setOnItemClickListener { categoryItem ->
            categoryViewModel.selectCategory(categoryItem as CategoryModel)
        }
    }

    /**
     * A missing argument defaults to true. Fragments built through newInstance always carry both
     * flags.
     */
    private val isToolbarVisible: Boolean
        get() = arguments?.getBoolean(TOOLBAR_VISIBLE_ARG) ?: true

    private val isCountShown: Boolean
        get() = arguments?.getBoolean(SHOW_COUNT_ARG) ?: true

    /**
     * For example, title "Phones" with count 12 and counts shown gives "Phones (12)". A null
     * count, or counts hidden, gives just "Phones".
     */
    private fun buildLabel(node: CategoryModel): String {
        val count = node.count
        return if (count != null && isCountShown) {
            "${node.title} (${count})"
        } else {
            node.title
        }
    }

    // Flattens the tree depth-first; each child is indented one level below its parent.
    private fun buildCategoryItems(
        node: CategoryModel,
        parentId: String?,
        indentation: Int,
    ): List<ExpandableItemModel> = listOf(
        ExpandableItemModel(
            node.id,
            buildLabel(node),
            node,
            indentation,
            parentId
        )
    ) + node.subCategories.orEmpty().map { buildCategoryItems(it, node.id, indentation + 1) }.flatten()

    private fun observeViewModel() = with(categoryViewModel) {
        isLoading
            .observe(viewLifecycleOwner) {
                val binding = binding2
                if (it) {
                    // If the list is already showing, a reload keeps the spinner hidden and leaves
                    // the existing rows on screen.
                    if(binding.recyclerView.visibility == View.VISIBLE) return@observe
                    binding.progressBar.setVisibleIf(true)
                } else {
                    binding.progressBar.setVisibleIf(false)
                }
            }
        errorMessage
            .observe(viewLifecycleOwner) {
                val binding = binding2
                binding.message.bindText(it)
                // A null message only clears the text. The list becomes visible again only when
                // new categoryModels arrive.
                if(it != null) binding.recyclerView.setVisibleIf(false)
            }
        categoryModels
            .observe(viewLifecycleOwner) { root ->
                val binding = binding2
                binding.recyclerView.setVisibleIf(true)
                // The root gets parent id "" and indentation 0. Its children get indentation 1
                // with the root's id as parent.
                categoryAdapter.setItems(buildCategoryItems(root, "", 0))
            }
        // The selection is re-applied whenever either the tree or the selection changes, so a
        // highlight survives a rebuilt item list. A null category or id leaves the current
        // highlight unchanged.
        categoryModels
            .combine(selectedCategory) { _, selection -> selection.categoryItem }
            .observe(viewLifecycleOwner) { category ->
                val id = category?.id
                if (id != null) {
                    categoryAdapter.selectWhere { (it as CategoryModel).id == id }
                }
            }
    }

    private fun setupRecyclerView() = binding2.recyclerView.apply {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = categoryAdapter
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun setupClicks() {
        // Tapping the error message emits a unit event on the view model's unitLiveData.
        binding2.message
            .setOnClickListener { categoryViewModel.unitLiveData.emitUnit() }
    }

    private fun setupToolbar() = binding2.toolbar.apply {
        setTitle(StringIds.categoriesTitle)
        setNavigationIcon(ResourceIds.navigationIcon)
        // The navigation icon routes through the activity's own back handling.
        setNavigationOnClickListener { requireActivity().onBackPressed() }
    }.also {
        binding2.appBar.setVisibleIf(isToolbarVisible)
    }

    fun refreshCategories() {
        categoryViewModel.applySelectedCategory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = ProgressListBinding.inflate(inflater, container, false)
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding2 throws until the next onCreateView, so no callback may touch the
        // view once it is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
        setupRecyclerView()
        observeViewModel()
        setupToolbar()
    }

    override fun onBackPressed(): Boolean {
        // Every back press applies the pending selection, and the method still reports false.
        refreshCategories()
        return false
    }

    companion object {
        private const val TOOLBAR_VISIBLE_ARG = "EbayAPICategoryFragment.ToolbarVisible"
        private const val SHOW_COUNT_ARG = "EbayAPICategoryFragment.ShowCount"

        fun newInstance(toolbarVisible: Boolean, showCount: Boolean) = EbayAPICategoryFragment()
            .apply {
                // Both flags are always written here, so the true defaults apply only to fragments
                // created some other way.
                arguments = Bundle().apply {
                    putBoolean(TOOLBAR_VISIBLE_ARG, toolbarVisible)
                    putBoolean(SHOW_COUNT_ARG, showCount)
                }
            }
    }
}
