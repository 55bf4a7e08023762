/*
 * Pairs a shipping price query string and a price regex, held once rather than per country, with
 * one shipping option text model for each of ten eBay country sites.
 */
package com.dramevik.dealstracker.pluginebay.parser.config

import androidx.annotation.Keep
import com.dramevik.dealstracker.pluginebay.parser.shipping.ShippingOptionTextModel

@Keep
data class EbayWebsiteDataParserShippingConfig(
    val queryShippingPrice: String,
    val priceRegex: String,
    val usa: ShippingOptionTextModel,
    val unitedKingdom: ShippingOptionTextModel,
    val canada: ShippingOptionTextModel,
    val australia: ShippingOptionTextModel,
    val germany: ShippingOptionTextModel,
    val poland: ShippingOptionTextModel,
    val france: ShippingOptionTextModel,
    val italy: ShippingOptionTextModel,
    val spain: ShippingOptionTextModel,
    val ireland: ShippingOptionTextModel
)
