/*
 * Declares five plain step constants: a button wait, launching and awaiting an authorization
 * activity, an app step and polling.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationStep {
    WAIT_FOR_BUTTON_CLICK,
    LAUNCH_AUTHORIZATION_ACTIVITY,
    WAIT_FOR_RESPONSE_FROM_AUTHORIZATION_ACTIVITY,
    AUTHN_BY_APP_STEP,
    AUTHENTICATIONS_POLLING_STEP;

    private static final EnumEntries<AuthenticationStep> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
