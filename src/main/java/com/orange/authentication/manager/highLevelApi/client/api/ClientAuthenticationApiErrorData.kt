/*
 * Wraps one authentication failure as one of four subclasses. Each subclass holds a single payload
 * enum and the matching TypeOfError. getData, getMessage and getTypeOfData switch on typeError to
 * read the payload that the type points to, so the subclass constructors are where type and
 * payload get paired. getAllDataValues lists the string form of every constant across the four
 * payload enums.
 */
package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData

sealed class ClientAuthenticationApiErrorData {

    /**
     * Each subclass sets this to its own type. Since it is a var, changing it makes getData and
     * getMessage read a different payload field, which may be null.
     */
    abstract var typeError: TypeOfError
    abstract var userCancellation: UserCancellationData?
    abstract var mcError: MCAuthenticationApiErrorData?
    abstract var lowLevelError: LowLevelAuthenticationApiErrorData?
    abstract var highLevelError: HighLevelAuthenticationApiErrorData?

    class UserCancellation(userCancellation: UserCancellationData?) : ClientAuthenticationApiErrorData() {
        override var userCancellation: UserCancellationData? = userCancellation
        override var mcError: MCAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var typeError: TypeOfError = TypeOfError.USER_CANCELLATION
    }

    /**
     * Example: MCError(MC_TIME_OUT) gives getTypeOfData() "MC_ERROR" and getData() "MC_TIME_OUT",
     * while the other three payloads stay null.
     */
    class MCError(mcError: MCAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        override var userCancellation: UserCancellationData? = null
        override var mcError: MCAuthenticationApiErrorData? = mcError
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var typeError: TypeOfError = TypeOfError.MC_ERROR
    }

    /**
     * Low-level failures are tagged WT_API_ERROR.
     */
    class LowLevelError(lowLevelError: LowLevelAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        override var userCancellation: UserCancellationData? = null
        override var mcError: MCAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = lowLevelError
        override var highLevelError: HighLevelAuthenticationApiErrorData? = null
        override var typeError: TypeOfError = TypeOfError.WT_API_ERROR
    }

    /**
     * High-level failures are tagged UI_ERROR.
     */
    class HighLevelError(highLevelError: HighLevelAuthenticationApiErrorData?) : ClientAuthenticationApiErrorData() {
        override var userCancellation: UserCancellationData? = null
        override var mcError: MCAuthenticationApiErrorData? = null
        override var lowLevelError: LowLevelAuthenticationApiErrorData? = null
        override var highLevelError: HighLevelAuthenticationApiErrorData? = highLevelError
        override var typeError: TypeOfError = TypeOfError.UI_ERROR
    }

    /**
     * The list holds user cancellations, then MC errors, then low-level constants, then high-level
     * constants. It depends only on the enums and not on this instance's payload.
     */
    fun getAllDataValues(): ArrayList<String> {
        val arrayListData = ArrayList<String>()
        UserCancellationData.values().forEach {
            arrayListData.add(it.toString())
        }
        MCAuthenticationApiErrorData.values().forEach {
            arrayListData.add(it.toString())
        }
        LowLevelAuthenticationApiErrorData.values().forEach {
            arrayListData.add(it.toString())
        }
        HighLevelAuthenticationApiErrorData.values().forEach {
            arrayListData.add(it.toString())
        }
        return arrayListData
    }

    fun getData(): String? {
        // The when covers every TypeOfError, so no else is needed, and a null payload yields null.
        return when (typeError) {
            TypeOfError.USER_CANCELLATION -> userCancellation?.toString()
            TypeOfError.MC_ERROR -> mcError?.toString()
            TypeOfError.WT_API_ERROR -> lowLevelError?.toString()
            TypeOfError.UI_ERROR -> highLevelError?.toString()
        }
    }

    fun getMessage(): String? {
        return when (typeError) {
            TypeOfError.USER_CANCELLATION -> userCancellation?._message
            TypeOfError.MC_ERROR -> mcError?._message
            // The low-level payload exposes message, while the other three use _message.
            TypeOfError.WT_API_ERROR -> lowLevelError?.message
            TypeOfError.UI_ERROR -> highLevelError?._message
        }
    }

    fun getTypeOfData(): String {
        return typeError.toString()
    }

    enum class TypeOfError {
        MC_ERROR, WT_API_ERROR, UI_ERROR, USER_CANCELLATION
    }

    enum class UserCancellationData {
        USER_CANCEL_MC, USER_CANCEL_AUTHENTICATION, USER_CANCEL_PWD,
        USER_CANCEL_BIOMETRIC_ENROLMENT, USER_CANCEL_BIOMETRIC_SSO, USER_CANCEL_BIOMETRIC_PWD;

        /**
         * Each enum constant is a single shared instance, so a _message set on one constant is
         * seen by every error that holds that constant.
         */
        var _message: String? = null
    }

    enum class MCAuthenticationApiErrorData {
        MC_LOGIN_NOT_FOUND,
        MC_DATE_ISSUE,
        MC_TIME_OUT,
        MC_CANCEL,
        MC_BLOCK_ACCOUNT,
        MC_DUPLICATE_AUTHENT,
        MC_NEW_CODE_NOT_AVAILABLE,
        MC_CONTRACT_UNAVAILABLE,
        MC_SIM_CHANGED,
        MC_MOBILE_UNAVAILABLE,
        MC_OTHER,
        MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT;

        /**
         * As with UserCancellationData, these fields live on the shared constant rather than on
         * one error.
         */
        var _message: String? = null
        var _location: String? = null
    }

}
