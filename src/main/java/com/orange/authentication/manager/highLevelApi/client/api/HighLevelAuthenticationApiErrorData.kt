package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Errors found by the sign-in screens themselves, before or without a server answer.
 */
enum class HighLevelAuthenticationApiErrorData {
    AIRPLANEMODE, NOCONNECTIVITY, INVALID_LOGIN, INVALID_PWD, BIOMETRIC_PWD, BIOMETRIC_ENROLMENT, EXTRAPROCESS;

    var _message: String? = null
}
