/*
 * Opens the eBay mobile logout page in a WebView for the country passed in the intent. It adds the
 * factory's URL actions to the base action map. It sets no result itself and does not watch
 * navigation.
 */
package com.dramevik.dealstracker.pluginebay.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import actions.UrlActionFactory
import analytics.Analytics
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity
import app.criteria.Country as LocationType
import org.koin.android.ext.android.inject
import ebay.urls.EbayUrlBuilder

class SolnoVelLogoutActivity : BaseWebViewActivity() {

    private val analyticsTracker by inject<Analytics>()

    private fun getLogoutUrl(): String {
        return EbayUrlBuilder.getMobileLogoutEbayUrl(getLocationType())
    }

    private fun getLocationType(): LocationType {
        // Expects the extra set by createIntent; if it is missing, the cast throws.
        return intent.getSerializableExtra(LocationTypeExtra) as LocationType
    }

    override fun createUrlActionMap(): MutableMap<Any?, Any?> {
        return super.createUrlActionMap().apply {
            // putAll lets factory actions replace base entries that share a key.
            val actions = UrlActionFactory(analyticsTracker).create(this@SolnoVelLogoutActivity)
            putAll(actions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The page is loaded only on first creation.
            getWebView().loadUrl(getLogoutUrl())
        }
    }

    companion object LogoutIntentFactory {
        private const val LocationTypeExtra = "LocationTypeExtra"

        fun createIntent(context: Context, locationType: LocationType): Intent {
            val intent = Intent(context, SolnoVelLogoutActivity::class.java)
            intent.putExtra(LocationTypeExtra, locationType)
            return intent
        }
    }
}
