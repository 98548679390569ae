/*
 * Lists the prefill choices, each with the key string used for it in JSON, and converts between
 * the two in both directions.
 */
package com.orange.authentication.manager

import org.json.JSONArray
import org.json.JSONObject

enum class PrefillMode(
    val key: String
) {
    LOGIN("choosenLogin"),
    MSISDN("choosenMsisdn");

    companion object {
        /**
         * Example: [LOGIN, MSISDN] gives {"prefillMode":["choosenLogin","choosenMsisdn"]}. An
         * empty list gives an empty array, and duplicates are kept.
         */
        fun toPrefillModeJson(modes: List<PrefillMode>): String {
            return with(JSONObject()) {
                put("prefillMode", JSONArray().apply {
                    modes.forEach {
                        put(it.key)
                    }
                })
                toString()
            }
        }

        fun fromKey(value: String): PrefillMode {
            // Only an exact, case-sensitive match to MSISDN's key maps to MSISDN; any other
            // string, including unknown ones, falls back to LOGIN.
            return if (value == MSISDN.key) MSISDN else LOGIN
        }
    }
}
