/*
 * Shows a list of existing folders, with a single fixed item first, so the user can choose where
 * the selected item ids go. Picking a folder posts the ids and that folder's name to the
 * activity-scoped FolderViewModel and closes the dialog. The create-folder callback closes the
 * dialog too, after passing the same ids on to CreateFolderDialog. The list is refreshed whenever
 * FoldersViewModel emits a FolderList.
 */
package app.folders

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dramevik.dealstracker.ebay.R
import app.folders2.FolderListAdapter
import ui.tutorial.item.EmptyItem
import ui.tutorial.item.FolderItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.MoveToFolderBinding

class SetSubscriptionFolderDialog : DialogFragment() {
    private val foldersViewModel: FoldersViewModel by viewModel()
    /**
     * Shared with CreateFolderDialog through the activity, so both dialogs post the same kind of
     * request to one model.
     */
    private val createFolderViewModel: FolderViewModel by activityViewModel()

    /**
     * Built with the fragment, and its callbacks read arguments only when they are invoked.
     */
    private val folderAdapter =
        FolderListAdapter(::onCreateFolderClicked, ::onFolderSelected)

    /**
     * Each read inflates a new binding, so onCreateDialog reads it once.
     */
    private val inflateBinding
        get() = MoveToFolderBinding.inflate(LayoutInflater.from(activity))

    /**
     * The key must match the one written in newInstance, and a missing array throws.
     */
    private val selectedIds
        get() = requireArguments().getLongArray("SetSubscriptionFolderDialogFragment.ids")!!.toList()

    /**
     * Item list: one leading fixed item, followed by one item per folder name.
     */
    private fun buildItems(folders: FolderList) =
        listOf(EmptyItem.INSTANCE) +
                folders.names().map { FolderItem(it) }

    private fun bindLayout(binding: MoveToFolderBinding) = binding.apply {
        setupRecycler(this)
    }.root

    private fun onCreateFolderClicked() {
        openCreateFolderDialog()
    }

    private fun onFolderSelected(folder: String) {
        submitFolder(folder)
    }

    private fun openCreateFolderDialog() {
        // Shown on the parent manager so it can outlive this dialog, and in move mode with no
        // prefilled name.
        CreateFolderDialog
            .newInstance(selectedIds)
            .show(parentFragmentManager, "SetSubscriptionFolderDialogFragment.CreateFolderDialogTag")
        dismiss()
    }

    private fun submitFolder(name: String) {
        // The name is posted exactly as the adapter supplied it, with no trimming.
        createFolderViewModel.selectionState.setValue(FolderViewModel.FolderMoveRequest(selectedIds, name))
        dismiss()
    }

    private fun updateAdapter(folders: FolderList) {
        folderAdapter.submitList(buildItems(folders))
    }

    private fun setupRecycler(binding: MoveToFolderBinding) = binding.folderRecycler.apply {
        adapter = folderAdapter
        layoutManager = LinearLayoutManager(binding.folderRecycler.context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission rebuilds the whole item list and hands it to submitList.
        lifecycleScope.launchWhenCreated {
            foldersViewModel.state().updates().collect { updateAdapter(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = inflateBinding
        // No buttons are set, so the dialog closes only on a selection, a create request or a
        // cancel.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.move_to_folder)
            .setView(bindLayout(binding))
            .create().apply {
                window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
    }

    companion object {
        fun newInstance(ids: List<Long>): SetSubscriptionFolderDialog {
            return SetSubscriptionFolderDialog().apply {
                arguments = Bundle().apply {
                    putLongArray("SetSubscriptionFolderDialogFragment.ids", ids.toLongArray())
                }
            }
        }
    }
}
