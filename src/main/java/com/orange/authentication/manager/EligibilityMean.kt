/*
 * Maps authentication mean kinds to the string values the eligibility endpoint uses, builds the
 * request body, and reads values back from replies.
 */
package com.orange.authentication.manager

import org.json.JSONArray
import org.json.JSONObject

/**
 * Authentication mean used in eligibility requests.
 * @property value serialized value of the authentication mean
 */
enum class EligibilityMean(val value: String) {
    MOBILE_CONNECT("mobileConnect"),
    AOM("AOM"),
    NA("NA");

    internal companion object {
        /**
         * Only MOBILE_CONNECT and AOM are written, in iteration order, so NA is never sent and
         * duplicates would be written twice. For example, {MOBILE_CONNECT, AOM} with true gives
         * {"eligibilityMeans":["mobileConnect","AOM"],"additionalCheck":true}.
         */
        fun toJsonString(list: Iterable<AuthMeansKind>, checkCustomLogin: Boolean): String {
            val root = JSONObject()
            val bodyEligibility = JSONArray().apply {
                list.forEach {
                    when(it) {
                        AuthMeansKind.MOBILE_CONNECT -> put(MOBILE_CONNECT.value)
                        AuthMeansKind.AOM -> put(AOM.value)
                        else -> { }
                    }
                }
            }
            root.put("eligibilityMeans", bodyEligibility)
            root.put("additionalCheck", checkCustomLogin)
            return root.toString()
        }

        /**
         * Match is exact and case-sensitive, so "aom" returns null.
         */
        fun fromValue(value: String) = when(value) {
            MOBILE_CONNECT.value -> MOBILE_CONNECT
            AOM.value -> AOM
            NA.value -> NA
            else -> null
        }
    }
}
