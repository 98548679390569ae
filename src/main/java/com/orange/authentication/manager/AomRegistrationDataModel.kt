/*
 * Holds the challenge and registration data from a Volley response; parse throws ApiError carrying
 * the response's HTTP status when the body is null.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONObject

data class AomRegistrationDataModel(val challenge: String, val registrationData: String){
    companion object Parser2 {
        fun parse(response: NetworkResponse?, s: String?): AomRegistrationDataModel {
            if(s==null)
                throw ApiError(statusCode = response?.statusCode, errorMessage = "empty response")
            // JSONObject and getString throw JSONException if the body is malformed or either key
            // is missing.
            val jsonObject = JSONObject(s)
            return AomRegistrationDataModel(jsonObject.getString("challenge"),jsonObject.getString("registrationData"))
        }
    }
}
