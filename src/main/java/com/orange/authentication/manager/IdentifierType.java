/*
 * Two identifier kinds, each mapped by getApiValue to a string: EMAIL gives "email" and MOBILE
 * gives "msisdn".
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IdentifierType {
    EMAIL, MOBILE;

    private static final EnumEntries<IdentifierType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getApiValue() {
        return this == EMAIL ? "email" : "msisdn";
    }
}
