/*
 * Holds a free-shipping regex and an optional regex for non-parsable text.
 */
package com.dramevik.dealstracker.pluginebay.parser.shipping

import androidx.annotation.Keep

@Keep
data class ShippingOptionTextModel(
    val freeShippingRegex: String, val nonParsableTextRegex: String?
)
