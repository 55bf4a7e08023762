package com.dramevik.dealstracker.pluginebayapi.presentation.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messages.ErrorMessageResolver
import app.resource2.Resource
import com.dramevik.dealstracker.ebay.R
import dialog.ApiKeySettingsViewModel
import dialog.EbayApiKeyDialogFragment
import dialog.EbayViewModel
import events.LiveDataEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.tutorial.adapter.TutorialAdapter
import ui.tutorial.adapter.TutorialItem
import validation.ValidationResult

/**
 * The eBay API plug-in's settings: the stored API keys (TutorialAdapter's rows: the key, its
 * status icon when wrong or over its limit, its remove button), a key added through
 * EbayApiKeyDialogFragment, the keys' issue (no working key, every key over its limit), whose tap
 * opens the matching tutorial, and the error when the keys can't be loaded or tested, whose tap
 * tries again. The API limit notice and the plug-in's share entry open it.
 */
class EbayAPISettingsActivity : AppCompatActivity() {

    /** Where the add-key dialog posts the key; the settings view model saves what it posts. */
    private val keyViewModel: EbayViewModel by viewModel()

    private val settingsViewModel: ApiKeySettingsViewModel by viewModel { parametersOf(keyViewModel.state) }

    private val errorMessages: ErrorMessageResolver by inject()

    private val keysAdapter = TutorialAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.plugin_name_ebay_api)
        setContentView(R.layout.activity_ebay_api_settings)

        val keyList = requireViewById<RecyclerView>(R.id.ebay_api_settings_keys)
        keyList.layoutManager = LinearLayoutManager(this)
        keyList.adapter = keysAdapter
        keysAdapter.setOnItemClickListener { item -> confirmRemoval((item as TutorialItem).title) }
        val add = requireViewById<Button>(R.id.ebay_api_settings_add)
        add.setOnClickListener {
            EbayApiKeyDialogFragment().show(supportFragmentManager, "EbayApiKeyDialogFragment")
        }
        val issue = requireViewById<TextView>(R.id.ebay_api_settings_issue)
        issue.setOnClickListener { settingsViewModel.refreshTutorialUrl() }

        val error = requireViewById<TextView>(R.id.ebay_api_settings_error)
        // A tap on the error loads and tests the stored keys again.
        error.setOnClickListener { settingsViewModel.refreshKeys() }
        settingsViewModel.storedKeys.observe(this) { resource ->
            val loaded = resource as Resource
            @Suppress("UNCHECKED_CAST")
            (loaded.data as List<Pair<String, ValidationResult>>?)?.let(::showKeys)
            // A failed load or key test (no connection, server error) shows its message.
            error.text = loaded.throwable?.let(errorMessages::messageFor)
            error.visibility = if (loaded.isError) View.VISIBLE else View.GONE
        }
        // Loading, saving or removing a key: observing this is also what runs the save and the
        // removal the view model chains on the key holder.
        settingsViewModel.combinedState.observe(this) { busy -> add.isEnabled = busy != true }
        settingsViewModel.issueMessage.observe(this) { message ->
            issue.text = message as String?
            issue.visibility = if (message == null) View.GONE else View.VISIBLE
        }
        settingsViewModel.tutorialUrl.observe(this) { event ->
            (event as LiveDataEvents.Event<*>).contentIfNotHandled?.let { url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
            }
        }
    }

    private fun showKeys(tested: List<Pair<String, ValidationResult>>) {
        keysAdapter.submitList(tested.map { (key, result) -> TutorialItem(key, result) })
    }

    private fun confirmRemoval(key: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.ebay_api_settings_remove_key)
            .setMessage(key)
            .setPositiveButton(R.string.ebay_api_settings_remove) { _, _ -> settingsViewModel.deleteKey(key) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
