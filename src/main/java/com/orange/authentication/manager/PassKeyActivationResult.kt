package com.orange.authentication.manager

/**
 * How a passkey activation started from the manage-means screen ended.
 */
enum class PassKeyActivationResult {
    SUCCESS, SUCCESS_BUT_AUTHENTICATION_REQUIRED, CANCELED, ERROR
}
