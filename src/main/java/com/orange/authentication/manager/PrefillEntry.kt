/*
 * Converts a response body whose prefillValue array holds mode, value and preferenceOrder objects
 * into PrefillEntry items in array order; a null body throws ApiError with the network response's
 * status code.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class PrefillEntry(
    private val mode: PrefillMode, val value: String, private val preferenceOrder: Int,
) {
    companion object {
        fun parse(error: NetworkResponse?, response: String?): List<PrefillEntry> {
            if (response == null) {
                throw ApiError(statusCode = error?.statusCode, errorMessage = "empty response")
            }

            val json = JSONObject(response)

            val prefillValueList = mutableListOf<PrefillEntry>()
            // getJSONArray throws if prefillValue is missing; an empty array yields an empty list.
            val prefillValueArray = json.getJSONArray("prefillValue")
            for (i in 0 until prefillValueArray.length()) {
                val prefillValueObject = prefillValueArray.getJSONObject(i)
                prefillValueList.add(parseEntry(prefillValueObject))
            }

            return prefillValueList
        }

        private fun parseEntry(json: JSONObject): PrefillEntry {
            // mode and value are required and throw when absent, while preferenceOrder falls back
            // to 0 through optInt when missing or not numeric.
            val mode = PrefillMode.fromKey(json.getString("mode"))
            val value = json.getString("value")
            val preferenceOrder = json.optInt("preferenceOrder")
            return PrefillEntry(mode, value, preferenceOrder)
        }
    }
}
