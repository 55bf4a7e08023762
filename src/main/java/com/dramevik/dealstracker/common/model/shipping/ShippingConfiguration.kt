/*
 * Wraps the list of countries available for shipping; @Keep preserves it.
 */
package com.dramevik.dealstracker.common.model.shipping

import androidx.annotation.Keep

@Keep
data class ShippingConfiguration(
    val countries: List<ShippingCountryModel>
)
