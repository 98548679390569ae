package com.orange.authentication.manager

/**
 * Kind of a login (identifier check) failure, as mapped by [LoginError.fromWtApiError].
 */
enum class LoginErrorType {
    TECHNICAL_ERROR, BLACKLISTED, COMPROMISED_ACCOUNT, WRONG_LOGIN, NETWORK, INTERNAL_ERROR, DATE_ISSUE
}
