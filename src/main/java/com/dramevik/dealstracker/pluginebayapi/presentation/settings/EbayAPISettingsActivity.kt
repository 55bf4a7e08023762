package com.dramevik.dealstracker.pluginebayapi.presentation.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.extensions.LiveDataStatusExtensions
import com.dramevik.dealstracker.ebay.R
import dialog.ApiKeySettingsViewModel
import dialog.EbayApiKeyDialogFragment
import dialog.EbayViewModel
import events.LiveDataEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import validation.ValidationResult

/**
 * The eBay API plug-in's settings: the stored API keys, each with its test result, a key added
 * through EbayApiKeyDialogFragment and removed by a long press, and the keys' issue (no working
 * key, every key over its limit), whose tap opens the matching tutorial. The API limit notice and
 * the plug-in's share entry open it.
 */
class EbayAPISettingsActivity : AppCompatActivity() {

    /** Where the add-key dialog posts the key; the settings view model saves what it posts. */
    private val keyViewModel: EbayViewModel by viewModel()

    private val settingsViewModel: ApiKeySettingsViewModel by viewModel { parametersOf(keyViewModel.state) }

    private var keys: List<Pair<String, ValidationResult>> = emptyList()

    private lateinit var keysAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.plugin_name_ebay_api)
        setContentView(R.layout.activity_ebay_api_settings)

        keysAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        val keyList = requireViewById<ListView>(R.id.ebay_api_settings_keys)
        keyList.adapter = keysAdapter
        keyList.setOnItemLongClickListener { _, _, position, _ ->
            confirmRemoval(keys[position].first)
            true
        }
        val add = requireViewById<Button>(R.id.ebay_api_settings_add)
        add.setOnClickListener {
            EbayApiKeyDialogFragment().show(supportFragmentManager, "EbayApiKeyDialogFragment")
        }
        val issue = requireViewById<TextView>(R.id.ebay_api_settings_issue)
        issue.setOnClickListener { settingsViewModel.refreshTutorialUrl() }

        @Suppress("UNCHECKED_CAST")
        LiveDataStatusExtensions.getResourceData(settingsViewModel.storedKeys).observe(this) { tested ->
            if (tested != null) {
                showKeys(tested as List<Pair<String, ValidationResult>>)
            }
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
        keys = tested
        keysAdapter.clear()
        keysAdapter.addAll(tested.map { (key, result) -> key + "\n" + getString(resultText(result)) })
    }

    private fun resultText(result: ValidationResult): Int = when (result) {
        ValidationResult.OK -> R.string.ebay_api_key_state_ok
        ValidationResult.WRONG -> R.string.ebay_api_key_state_wrong
        ValidationResult.LIMIT_EXCEEDED -> R.string.ebay_api_limit_exceeded_message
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
