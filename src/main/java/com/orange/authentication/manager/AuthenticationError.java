/*
 * Names four authentication error kinds: missing context ID, missing cookie, invalid credentials
 * and technical error.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationError {
    CONTEXT_ID_NOT_FOUND,
    COOKIE_NOT_FOUND,
    INVALID_CREDENTIALS,
    TECHNICAL_ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
