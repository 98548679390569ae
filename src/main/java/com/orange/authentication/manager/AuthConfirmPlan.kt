package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.json.JSONArray

/**
 * Confirmation plan: the list of steps parsed from a JSON array of objects {"method": X}.
 * X can be one of the following: "otp", "mobileConnect", "password".
 * An optional field "displayMsisdnMC" may be present.
 */
class AuthConfirmPlan(
    val plan: AuthConfirmSteps
) {
    companion object Factory {

        /**
         * Parse an array of step in the JSON.
         * @throws WtApiError
         */
        fun parse(response: NetworkResponse?, body: String?): AuthConfirmPlan {
            // A null body fails here with the response's status code, or a null code when there is
            // no response.
            if (body == null)
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response")

            // A body that is not a JSON array, an element that is not an object, or a missing
            // "method" throws JSONException instead of WtApiError.
            val plan = JSONArray(body)

            val steps = mutableListOf<AuthConfirmStep>()
            for (i in 0 until plan.length()) {
                val step = plan.getJSONObject(i)
                // Method names match exactly and are case-sensitive.
                val method =
                    when (step.getString("method")) {
                        "otp" -> CredentialType.CODE
                        "mobileConnect" -> CredentialType.MOBILE_CONNECT
                        "password" -> CredentialType.PASSWORD
                        else -> null
                    }

                val display =
                    step.optStringOrDefault(
                        "displayMsisdnMC",
                    )

                // unknown methods are skipped
                method?.let {
                    steps.add(
                        AuthConfirmStep(
                            method = method,
                            display = display,
                        ),
                    )
                }
            }

            // Steps keep the array order. If every method is unknown, the plan is empty rather
            // than an error.
            return AuthConfirmPlan(
                AuthConfirmSteps(
                    steps,
                ),
            )
        }
    }
}
