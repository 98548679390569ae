package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes ordinal() and values(). Reordering the constants changes both.
 */
public enum AuthErrorType {
    TECHNICAL_ERROR, BLACKLISTED, COMPROMISED_ACCOUNT, WRONG_LOGIN, NETWORK, INTERNAL_ERROR, DATE_ISSUE;

    private static final EnumEntries<AuthErrorType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
