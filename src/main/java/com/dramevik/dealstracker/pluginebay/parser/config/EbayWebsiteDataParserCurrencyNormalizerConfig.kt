/*
 * Holds one string each for the dollar, euro, pound and zloty; the config model stores it as its
 * nullable currencyMatcherRegex.
 */
package com.dramevik.dealstracker.pluginebay.parser.config

import androidx.annotation.Keep

@Keep
data class EbayWebsiteDataParserCurrencyNormalizerConfig (
    val dollar: String,
    val euro: String,
    val pound: String,
    val zloty: String
)
