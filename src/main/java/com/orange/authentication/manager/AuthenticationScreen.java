/*
 * Lists the authentication screens, each paired at construction with a fixed tracking string that
 * getTrackingName returns. Several of these strings are exactly the prefixes that
 * AuthenticationUiEvent tracking names extend, which ties an event string to its screen.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationScreen {
    SSO_ACCOUNTS("was_a0"),
    SSO_MANAGE_ACCOUNTS("was_a5"),
    AUTH_SUGGESTION("was_prefill"),
    AUTH_LOGIN("was_a1"),
    AUTH_PASSWORD("was_a2"),
    AUTH_MOBILE_CONNECT_FRAGMENT("was_a2_mc"),
    PROMOTION_SAVE_PASSWORD("was_etid1"),
    PROMOTION_MOBILE_CONNECT("was_pmc"),
    PROMOTION_MOBILE_CONNECT_ENROLMENT("was_emc"),
    PROMOTION_PASSKEY("was_promotion_aom"),
    FIRST_CONNECTION("was_a4"),
    AUTH_MEAN_PASSWORD("was_authnmean_mdp"),
    AUTH_MEAN_ACTIVATE_MOBILE_CONNECT("was_authnmean_mc_activer"),
    AUTH_MEAN_DEACTIVATE_MOBILE_CONNECT("was_authnmean_mc_desactiver"),
    AUTH_MEAN_ACTIVATE_AOM("was_authnmean_aom_activer"),
    AUTH_MEAN_DEACTIVATE_AOM("was_authnmean_aom_desactiver"),
    CONFIRM_AUTH_PASSWORD("was_ca20"),
    CONFIRM_AUTH_MOBILE_CONNECT("was_ca30"),
    CONFIRM_AUTH_MOBILE_CONNECT_POLLING("was_ca31"),
    AUTH_PASSKEY("was_auth_aom"),
    AUTH_AWAITING_PASSKEY("was_auth_aom_awaiting"),
    AUTH_AUTHORIZE_PASSKEY("was_auth_aom_authorize"),
    AUTH_ERROR_PASSKEY("was_auth_aom_error"),
    AUTH_AUTHORIZATION_PASSKEY("was_aom_authorization"),
    AUTH_AUTHORIZATION_FEEDBACK_PASSKEY("was_aom_authorization_feedback");

    /**
     * Kotlin's read-only list of all constants in declaration order, built once from values() when
     * the class initialises.
     */
    private static final EnumEntries<AuthenticationScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once by the constructor from the string given in the constant's declaration and never
     * reassigned.
     */
    private final String trackingName;

    AuthenticationScreen(String str) {
        this.trackingName = str;
    }

    /**
     * Returns the string stored at construction, for example "was_a1" for AUTH_LOGIN.
     */
    public final String getTrackingName() {
        return this.trackingName;
    }
}
