/*
 * Holds three strings, one for each purchase option kind.
 */
package com.dramevik.dealstracker.pluginebay.parser.optiontext

import androidx.annotation.Keep

@Keep
data class PurchaseOptionTextModel(
    val buyItNow: String, val classifiedAd: String, val bestOffer: String
)
