/*
 * Parses a JSON body into Authentication records plus a list of unknown kid strings. The body must
 * hold both the "authentications" and "unknownKids" arrays, and each authentication must have
 * every field read with getString or getBoolean. Otherwise org.json throws. A null body instead
 * raises WtApiError with the response status, or null status when there is no response.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONArray
import org.json.JSONObject

data class AuthenticationsResponse(val authentications: List<Authentication>, val unknownKids: List<String>) {
    companion object {
        fun parse(response: NetworkResponse?, responseString: String?): AuthenticationsResponse {
            if (responseString == null) {
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response");
            }
            val json = JSONObject(responseString)
            // get throws JSONException when the key is missing, and the cast throws
            // ClassCastException when the value is not an array.
            val authentications = json.get("authentications") as JSONArray;
            val unknownKids = json.get("unknownKids") as JSONArray;
            val authenticationList = mutableListOf<Authentication>()
            for (i in 0 until authentications.length()) {
                val authentication = authentications.getJSONObject(i);
                val consumptionDeviceString = authentication.getString("consumptionDevice");
                // consumptionDevice arrives as a JSON-encoded string, not a nested object, so it
                // is parsed a second time here.
                val consumptionDeviceJson = JSONObject(consumptionDeviceString)
                authenticationList.add(
                    Authentication(
                        id = authentication.getString("id"),
                        expirationDate = authentication.getString("expirationDate"),
                        consumptionDevice =
                        with(consumptionDeviceJson) {
                            // optString returns an empty string for missing keys, so absent device
                            // fields leave blanks instead of failing the whole parse the way
                            // getString fields do.
                            ConsumptionDevice(
                                optString("os"),
                                optString("userAgent"),
                                optString("country"),
                                optString("appName")
                            )
                        },
                        challenge = authentication.getString("challenge"),
                        sameDevice = authentication.getBoolean("sameDevice"),
                        identityIdentifier = authentication.getString("identityIdentifier"),
                        kid = authentication.getString("kid"),
                    )
                )
            }
            val unknownKidsList = mutableListOf<String>()
            for (i in 0 until unknownKids.length()) {
                unknownKidsList.add(unknownKids.getString(i))
            }
            // Both lists keep the order of the source arrays, and an empty array yields an empty
            // list.
            return AuthenticationsResponse(authenticationList, unknownKidsList);
        }
    }
}
