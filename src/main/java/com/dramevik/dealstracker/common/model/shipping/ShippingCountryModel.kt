/*
 * Describes one shipping country: id, display text, and whether zip codes apply.
 */
package com.dramevik.dealstracker.common.model.shipping

import androidx.annotation.Keep

@Keep
data class ShippingCountryModel(
    val id: String,
    val text: String,
    val hasZipCode: Boolean
)
