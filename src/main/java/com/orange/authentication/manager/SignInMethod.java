/*
 * Enumerates six sign-in methods, among them mobile connect, password, SSO, fingerprint and JWT.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignInMethod {
    MOBILE_CONNECT,
    PASSWORD,
    AOM,
    SSO,
    FINGERPRINT,
    JWT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
