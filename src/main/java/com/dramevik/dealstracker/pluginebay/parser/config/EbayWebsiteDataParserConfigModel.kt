/*
 * Bundles read-only query strings, attribute names and the nested purchase-option, currency and
 * shipping settings into one data class; only the available-categories query, the currency
 * settings and the shipping settings may be null, so code that reads them must handle their
 * absence.
 */
package com.dramevik.dealstracker.pluginebay.parser.config

import androidx.annotation.Keep

@Keep
data class EbayWebsiteDataParserConfigModel(
    val queryItems: String,
    val queryItemsEnd:  String,
    val queryImage: String,
    val queryTitle: String,
    val queryLink: String,
    val queryPrice: String,
    val queryWasPrice: String,
    val queryBidCount: String,
    val queryPurchaseOptions: String,
    val queryBuyItNow: String,
    val queryPubTime: String,
    val queryAvailableCategories: String?,
    val attributeSrc: String,
    val attributeDataSrc: String,
    val attributeHref: String,
    val purchaseOptionConfig: EbayWebsiteDataParserPurchaseOptionConfig,
    val currencyMatcherRegex: EbayWebsiteDataParserCurrencyNormalizerConfig?,
    val shippingConfig: EbayWebsiteDataParserShippingConfig?
)
