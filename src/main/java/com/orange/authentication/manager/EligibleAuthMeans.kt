/*
 * Turns an eligible-authentication-means JSON body into an optional priority mean plus a list of
 * per-mean eligibility entries; the response is used only for its status code when the body is
 * null.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

/**
 * Parsed eligible authentication means response.
 */
data class EligibleAuthMeans(
    val priority: EligibilityMean?,
    val eligibilityStatusList: List<EligibilityStatusDataModel>
) {
    companion object {
        internal fun parse(response: NetworkResponse?, data: String?): EligibleAuthMeans {
            if (data == null) {
                throw ApiError(statusCode = response?.statusCode, errorMessage = "empty response")
            }
            val json = JSONObject(data)
            
            // Parse priority
            val priorityValue = json.optString("priority")
            // A missing "priority" gives an empty string here, and fromValue's result, null
            // included, becomes the priority.
            val priorityObj = EligibilityMean.fromValue(priorityValue)
            
            // Parse eligibilityStatus array
            val eligibilityStatusList = mutableListOf<EligibilityStatusDataModel>()
            // Unlike "priority", the "eligibilityStatus" array is required: getJSONArray throws
            // when it is absent.
            val eligibilityArray = json.getJSONArray("eligibilityStatus")
            
            for (i in 0 until eligibilityArray.length()) {
                val statusJson = eligibilityArray.getJSONObject(i)
                val meansValue = statusJson.getString("means")
                val meansObj = EligibilityMean.fromValue(meansValue)
                
                // Entries whose "means" fromValue cannot map are skipped, so three entries with
                // one unmapped yield two.
                if (meansObj != null) {
                    // A missing "status" throws, while a missing "reason" becomes 0 through
                    // optInt.
                    eligibilityStatusList.add(
                        EligibilityStatusDataModel(
                            means = meansObj,
                            isEligible = statusJson.getBoolean("status"),
                            reason = statusJson.optInt("reason")
                        )
                    )
                }
            }
            
            return EligibleAuthMeans(
                priority = priorityObj,
                eligibilityStatusList = eligibilityStatusList
            )
        }
    }
}
