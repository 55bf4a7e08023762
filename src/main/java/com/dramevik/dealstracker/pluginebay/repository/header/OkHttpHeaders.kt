/*
 * Wraps a String-to-String header map, and @Keep keeps it from removal or renaming.
 */
package com.dramevik.dealstracker.pluginebay.repository.header

import androidx.annotation.Keep

@Keep
data class OkHttpHeaders(
    val headers: Map<String, String>
)
