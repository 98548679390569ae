/*
 * Names three credential types: mobile connect, password and code.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CredentialType {
    MOBILE_CONNECT,
    PASSWORD,
    CODE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
