@file:JvmName("JsonFieldExtractor")

package com.orange.authentication.manager

import java.util.Locale

import org.json.JSONObject

/**
 * Extracts optional string field.
 * Returns default value if json key is missing or if value is UNAVAILABLE
 */
fun JSONObject.optStringOrDefault(field: String, default: String? = null): String? {
    return this
        .optString(field, default ?: "UNAVAILABLE")
        .run { if ("UNAVAILABLE" == this?.uppercase(Locale.getDefault())) default else this }
}

/**
 * Extracts required string field.
 * Throws a WtApiError if json key is missing or value is UNAVAILABLE
 */
@Throws(WtApiError::class)
fun JSONObject.getRequiredString(field: String): String {
    // A missing key becomes "UNAVAILABLE", so a missing key and that literal value both throw.
    val value = optString(field, "UNAVAILABLE")
    if ("UNAVAILABLE" == value.uppercase(Locale.getDefault())) {
        throw WtApiError(detail = "missing field $field")
    }
    return value
}
