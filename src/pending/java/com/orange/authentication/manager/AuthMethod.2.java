package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthMethod {
    BIOMETRIC("biometric"), USER_INPUT("user_input");

    private static final EnumEntries<AuthMethod> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    private AuthMethod(String str) {
        this.value = str;
    }

    /**
     * Returns the string given at declaration, which differs from name(), e.g. "user_input" for
     * USER_INPUT.
     */
    public final String getValue() {
        return this.value;
    }
}
