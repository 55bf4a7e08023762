/*
 * Holds one text as two strings, en and de, kept by @Keep.
 */
package com.dramevik.dealstracker.common.resources.translation.model

import androidx.annotation.Keep

@Keep
data class TranslationResource(
    val en: String,
    val de: String
)
