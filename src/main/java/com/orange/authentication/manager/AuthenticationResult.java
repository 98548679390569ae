/*
 * Declares seven plain result constants, from SUCCESS through error, connectivity, compatibility
 * and biometric enrolment outcomes.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationResult {
    SUCCESS,
    RE_AUTHENTICATION,
    DEFAULT_ERROR,
    USER_LINE_ERROR,
    INTERNET_LOST,
    NOT_COMPATIBLE,
    ENROLL_BIOMETRIC;

    private static final EnumEntries<AuthenticationResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
