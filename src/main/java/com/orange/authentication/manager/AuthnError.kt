/*
 * Converts low-level API errors into MobileConnectErrorReason values, and those reasons into the
 * public MCAuthenticationApiErrorData values. AuthnError itself simply carries a reason with a
 * numeric code and a message. Callers chain the two companion functions, WtApiError to reason to
 * API data. A null from either step means there is no mapping for that input. HTTP errors are
 * identified by status code plus subCode, while every other error category maps to one fixed
 * reason.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData

open class AuthnError(
        val type: MobileConnectErrorReason,
        val code: Int,
        val message: String
) {
    companion object {
        /**
         * Returns null for any HTTP error whose status code and subCode pair is not listed. The
         * non-HTTP categories always produce a reason.
         */
        fun toErrorType(error: WtApiError): MobileConnectErrorReason? {
            // Used as an expression with no else, so this compiles only while every WtApiErrorType
            // value has a branch; a new category needs a branch here.
            return when (error.errorType) {
                // HTTP errors need both numbers to match. For example, status 401 with subCode
                // 2073 gives MC_BLOCKED_ACCOUNT, and 401 with an unlisted subCode gives null. Any
                // status other than 401, 403 or 404 gives null whatever its subCode.
                WtApiErrorType.HTTP ->
                    when (error.statusCode) {
                        401 ->
                            when (error.subCode) {
                                2059 -> MobileConnectErrorReason.MC_INVALID_CREDENTIALS
                                2070 -> MobileConnectErrorReason.MC_INACTIVE_MEANS
                                2071 -> MobileConnectErrorReason.MC_UNKNOWN_ACCOUNT
                                2072 -> MobileConnectErrorReason.MC_CONTRACT_UNAVAILABLE
                                2073 -> MobileConnectErrorReason.MC_BLOCKED_ACCOUNT
                                2074 -> MobileConnectErrorReason.MC_MOBILE_UNAVAILABLE
                                2075 -> MobileConnectErrorReason.MC_DUPLICATE_REQUEST
                                2076 -> MobileConnectErrorReason.MISSING_OR_WRONG_ANTISPAM_CODE
                                2077 -> MobileConnectErrorReason.MC_NEW_CODE_NOT_AVAILABLE
                                2078 -> MobileConnectErrorReason.DYSFUNCTION_ACCOUNT
                                2079 -> MobileConnectErrorReason.MC_SIM_CHANGED
                                2080 -> MobileConnectErrorReason.MC_CANCEL
                                2081 -> MobileConnectErrorReason.MC_TIME_OUT
                                2082 -> MobileConnectErrorReason.MC_TECHNICAL_ERROR
                                2085 -> MobileConnectErrorReason.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT
                                else -> null
                            }
                        // A 403 is recognised only with subCode 50, and a 404 only with subCode
                        // 60. The same subCodes under another status code do not match.
                        403 ->
                            when (error.subCode) {
                                50 -> MobileConnectErrorReason.MC_ACCESS_DENIED
                                else -> null
                            }
                        404 ->
                            when (error.subCode) {
                                60 -> MobileConnectErrorReason.MC_RESOURCE_NOT_FOUND
                                else -> null
                            }
                        else -> null
                    }
                // These categories ignore statusCode and subCode entirely, so the reason depends
                // only on the category.
                WtApiErrorType.DATE -> MobileConnectErrorReason.DATE_ISSUE
                WtApiErrorType.INTERNAL -> MobileConnectErrorReason.INTERNAL_ERROR
                WtApiErrorType.NETWORK -> MobileConnectErrorReason.NETWORK
            }
        }

        /**
         * Returns null for any reason that is in neither group below, so callers must handle a
         * missing API value.
         */
        fun toApiErrorData(error: MobileConnectErrorReason): MCAuthenticationApiErrorData? {
            return when (error) {
                MobileConnectErrorReason.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT -> MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT
                MobileConnectErrorReason.MC_BLOCKED_ACCOUNT -> MCAuthenticationApiErrorData.MC_BLOCK_ACCOUNT
                MobileConnectErrorReason.MC_CANCEL -> MCAuthenticationApiErrorData.MC_CANCEL
                MobileConnectErrorReason.MC_CONTRACT_UNAVAILABLE -> MCAuthenticationApiErrorData.MC_CONTRACT_UNAVAILABLE
                MobileConnectErrorReason.MC_DUPLICATE_REQUEST -> MCAuthenticationApiErrorData.MC_DUPLICATE_AUTHENT
                // Invalid credentials are reported to API users as a login that was not found, not
                // as a credentials error.
                MobileConnectErrorReason.MC_INVALID_CREDENTIALS -> MCAuthenticationApiErrorData.MC_LOGIN_NOT_FOUND
                MobileConnectErrorReason.MC_MOBILE_UNAVAILABLE -> MCAuthenticationApiErrorData.MC_MOBILE_UNAVAILABLE
                MobileConnectErrorReason.MC_NEW_CODE_NOT_AVAILABLE -> MCAuthenticationApiErrorData.MC_NEW_CODE_NOT_AVAILABLE
                MobileConnectErrorReason.MC_SIM_CHANGED -> MCAuthenticationApiErrorData.MC_SIM_CHANGED
                MobileConnectErrorReason.MC_TIME_OUT -> MCAuthenticationApiErrorData.MC_TIME_OUT
                MobileConnectErrorReason.DATE_ISSUE -> MCAuthenticationApiErrorData.MC_DATE_ISSUE
                // All of these reasons collapse into MC_OTHER, so once this step runs callers can
                // no longer tell them apart. Any reason that needs its own API value must be moved
                // out of this group.
                MobileConnectErrorReason.MC_TECHNICAL_ERROR,
                MobileConnectErrorReason.MC_INACTIVE_MEANS,
                MobileConnectErrorReason.MC_UNKNOWN_ACCOUNT,
                MobileConnectErrorReason.MISSING_OR_WRONG_ANTISPAM_CODE,
                MobileConnectErrorReason.DYSFUNCTION_ACCOUNT,
                MobileConnectErrorReason.MC_ACCESS_DENIED,
                MobileConnectErrorReason.MC_RESOURCE_NOT_FOUND,
                MobileConnectErrorReason.INTERNAL_ERROR,
                MobileConnectErrorReason.NETWORK -> MCAuthenticationApiErrorData.MC_OTHER
                else -> null
            }
        }
    }
}
