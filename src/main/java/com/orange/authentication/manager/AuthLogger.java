/*
 * Keeps process-wide logging settings in static fields behind a singleton: an on/off flag that
 * starts enabled, a log target that starts as LOG_CAT, and an error listener that stays null until
 * setErrorListener is called.
 */
package com.orange.authentication.manager;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorListener;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class AuthLogger {
    private static ClientAuthenticationApiErrorListener errorListener;
    public static final AuthLogger INSTANCE = new AuthLogger();
    private static boolean enabled = true;
    private static LogTarget logTarget = LogTarget.LOG_CAT;

    public enum LogTarget {
        LOG_CAT,
        SYSOUT;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    private AuthLogger() {
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public final void setErrorListener(ClientAuthenticationApiErrorListener errorListener2) {
        errorListener = errorListener2;
    }

    public final ClientAuthenticationApiErrorListener getErrorListener() {
        return errorListener;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
