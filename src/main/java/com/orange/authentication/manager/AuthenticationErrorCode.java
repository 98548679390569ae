/*
 * Declares a fixed set of authentication error codes as plain constants that carry no data or
 * behaviour of their own.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationErrorCode {
    BLACKLISTED,
    TEMPORARY_PASSWORD,
    TEMPORARY_PASSWORD_EXPIRED,
    NOT_COMPLIANT_PASSWORD,
    COMPROMISED_ACCOUNT,
    TIMEOUT_OR_REFUSED,
    TIMEOUT,
    WRONG_PASSWORD,
    WRONG_CREDENTIALS,
    TECHNICAL_ERROR,
    INTERNAL_ERROR,
    EXPIRED_CREDENTIALS,
    MISSING_BODY,
    INVALID_BODY,
    ACCESS_DENIED,
    INVALID_SESSION,
    NETWORK,
    UNACTIVE_AUTHENTICATION_ACCOUNT,
    UNKNOWN_AUTHENTICATION_ACCOUNT,
    AUTHN_BY_APP_POST_ERROR,
    UNAUTHORIZED_AUTHENTICATION;

    /**
     * Built once when the enum class initialises, from values(), as Kotlin's read-only list of
     * every constant in declaration order.
     */
    private static final EnumEntries<AuthenticationErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
