/*
 * Shows a dialog that asks for a folder name and sends the chosen item ids and that name to an
 * activity-scoped FolderViewModel, for either a move or a rename. The title and confirm label
 * depend on a rename flag, and the name field is prefilled from the arguments. The field also
 * suggests existing folder names, which it collects from FoldersViewModel updates. Build the
 * fragment through newInstance so the argument keys read by the getters are present.
 */
package app.folders

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dramevik.dealstracker.ebay.R
import app.keyboard.KeyboardUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.FolderNameDialogBinding

class CreateFolderDialog: DialogFragment() {
    /**
     * Scoped to this fragment by Koin, and read only to feed folder-name suggestions.
     */
    private val foldersViewModel: FoldersViewModel by viewModel()
    /**
     * Scoped to the activity, so a request posted here is still held by the model after this
     * dialog is dismissed.
     */
    private val createFolderViewModel: FolderViewModel by activityViewModel()

    /**
     * Read from the arguments once, on first use, so arguments must already be set.
     */
    private val renameMode by lazy {
        requireArguments().getBoolean(
            "CreateNewFolderDialogFragment.renameMode"
        )
    }

    /**
     * A getter, so each read inflates a fresh binding; onCreateDialog reads it once and hands that
     * one instance to every callback.
     */
    private val inflateBinding
        get() = FolderNameDialogBinding.inflate(LayoutInflater.from(activity))

    /**
     * Throws if the ids array is missing; createArgs always stores one, even for an empty list.
     */
    private val selectedIds
        get() = requireArguments().getLongArray("CreateNewFolderDialogFragment.ids")!!.toList()

    /**
     * Lazy because requireContext needs the fragment to be attached.
     */
    private val folderAdapter by lazy {
        ArrayAdapter<String>(requireContext(), android.R.layout.simple_dropdown_item_1line)
    }

    private val titleRes
        get() = if (renameMode) R.string.rename_folder else R.string.move_to_folder

    private val confirmLabel
        get() = if (renameMode) R.string.rename else R.string.move

    private fun bindLayout(binding: FolderNameDialogBinding) = binding.apply {
        setupInput(this)
    }.root

    private fun onPositiveClick(binding: FolderNameDialogBinding) {
        submitName(binding)
    }

    private fun onNegativeClick(binding: FolderNameDialogBinding) {
        hideKeyboard(binding)
    }

    private fun hideKeyboard(binding: FolderNameDialogBinding) {
        KeyboardUtils.hideKeyboard(requireContext(), binding.folderNameEditText)
    }

    /**
     * Hides the keyboard before posting. Trimming turns "  Deals " into "Deals", and an all-blank
     * entry into an empty name, which is sent as is.
     */
    private fun submitName(binding: FolderNameDialogBinding) {
        hideKeyboard(binding)
        createFolderViewModel.selectionState.setValue(
            FolderViewModel.FolderMoveRequest(
                selectedIds,
                binding.folderNameEditText.text.toString().trim()
            )
        )
    }

    /**
     * Replaces all suggestions with the current folder names, so a repeated update never
     * duplicates entries.
     */
    private fun updateFolderAdapter(folders: FolderList) {
        folderAdapter.clear()
        folderAdapter.addAll(folders.names())
        folderAdapter.notifyDataSetChanged()
    }

    private fun setupInput(binding: FolderNameDialogBinding) = binding.folderNameEditText.apply {
        // A null initial name leaves the field empty.
        setText(requireArguments().getString("CreateNewFolderDialogFragment.initialName", null))
        setAdapter(folderAdapter)
        setOnEditorActionListener { v, actionId, event -> onEditorAction(binding, v, actionId, event) }
        // Focus works with the visible soft-input mode set in onCreateDialog to open the keyboard
        // at once.
        requestFocus()
    }

    private fun onEditorAction(
        binding: FolderNameDialogBinding,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the Done action submits. The dialog is dismissed here because, unlike the positive
        // button, this path does not close the AlertDialog itself.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitName(binding)
            dismiss()
        }
        // Returning false leaves the action unconsumed.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts once the lifecycle reaches CREATED and is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launchWhenCreated {
            foldersViewModel.state().updates().collect { updateFolderAdapter(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = inflateBinding
        return AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setPositiveButton(confirmLabel) { _, _ -> onPositiveClick(binding) }
            .setNegativeButton(R.string.cancel) { _, _ -> onNegativeClick(binding) }
            .setView(bindLayout(binding))
            .create().apply {
                // The window exists once create() has returned.
                window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
    }

    companion object {
        /**
         * The keys here must match the ones read by selectedIds, renameMode and setupInput.
         */
        fun createArgs(
            ids: List<Long>,
            initialName: String?,
            renameMode: Boolean
        ): Bundle {
            return Bundle().apply {
                putLongArray("CreateNewFolderDialogFragment.ids", ids.toLongArray())
                putString("CreateNewFolderDialogFragment.initialName", initialName)
                putBoolean("CreateNewFolderDialogFragment.renameMode", renameMode)
            }
        }

        /**
         * The defaults give move mode with an empty name field.
         */
        fun newInstance(
            ids: List<Long>,
            initialName: String? = null,
            renameMode: Boolean = false
        ): CreateFolderDialog {
            return CreateFolderDialog().apply {
                arguments = createArgs(ids, initialName, renameMode)
            }
        }
    }
}
