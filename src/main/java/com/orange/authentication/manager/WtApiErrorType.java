/*
 * Classifies API errors into four plain kinds: HTTP, date, network and internal.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WtApiErrorType {
    HTTP,
    DATE,
    NETWORK,
    INTERNAL;

    private static final EnumEntries<WtApiErrorType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
