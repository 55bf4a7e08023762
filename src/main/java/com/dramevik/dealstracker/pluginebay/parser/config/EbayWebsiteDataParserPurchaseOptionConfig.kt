/*
 * Holds one purchase option text model for each of ten eBay country sites; every field is required
 * and non-null.
 */
package com.dramevik.dealstracker.pluginebay.parser.config

import androidx.annotation.Keep
import com.dramevik.dealstracker.pluginebay.parser.optiontext.PurchaseOptionTextModel

@Keep
data class EbayWebsiteDataParserPurchaseOptionConfig(
    val usa: PurchaseOptionTextModel,
    val unitedKingdom: PurchaseOptionTextModel,
    val canada: PurchaseOptionTextModel,
    val australia: PurchaseOptionTextModel,
    val germany: PurchaseOptionTextModel,
    val poland: PurchaseOptionTextModel,
    val france: PurchaseOptionTextModel,
    val italy: PurchaseOptionTextModel,
    val spain: PurchaseOptionTextModel,
    val ireland: PurchaseOptionTextModel,
)
