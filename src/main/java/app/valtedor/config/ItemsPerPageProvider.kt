/*
 * Supplies the page size for remote paging. When the configuration's created plugin is a
 * FallbackPluginConfig, the size comes from the stored items-per-page preference; otherwise it is
 * fixed at 100.
 */
package app.valtedor.config

import fallback.FallbackPluginConfig
import config.AppConfiguration
import app.criteria.ItemsPerPage
import app.pagesettings.RemotePagingConfig
import preferences.PreferenceKey
import preferences.PreferenceManager

class ItemsPerPageProvider(
    private val configuration: AppConfiguration,
    private val preferenceManager: PreferenceManager
) : RemotePagingConfig.PageSizeProvider {

    private fun isHighDataUsageEnabled(): Boolean {
        // Calls createPlugin on every page-size request and checks only the resulting type.
        return configuration.createPlugin() is FallbackPluginConfig
    }

    private fun highDataUsageItemsPerPage(): Int {
        // The cast expects the stored enum to be an ItemsPerPage, and its numericValue is
        // converted with toInt.
        return (preferenceManager
            .getEnumValue(PreferenceKey.HIGH_DATA_USAGE_PLUGIN_ITEMS_PER_PAGE) as ItemsPerPage)
            .numericValue
            .toInt()
    }

    // Falls back to a fixed page size when high data usage is off
    override fun getPageSize(): Int = if (isHighDataUsageEnabled()) {
        highDataUsageItemsPerPage()
    } else {
        100
    }
}
