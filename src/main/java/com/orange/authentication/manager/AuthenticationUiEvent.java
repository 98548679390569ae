/*
 * Enumerates user taps and flow outcomes that can be reported, each bound at construction to a
 * fixed tracking string that getTrackingName returns. Many strings begin with the tracking name of
 * an AuthenticationScreen constant plus an underscore, so the string alone shows which screen the
 * event came from. The others, such as the biometric, eligibility and most passkey events, use
 * prefixes that no screen constant here has.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthenticationUiEvent {
    /**
     * Login events extend AUTH_LOGIN's "was_a1"; LOGIN_CONTINUE_TAP, for instance, is "was_a1"
     * followed by "_bcontinuer".
     */
    LOGIN_CONTINUE_TAP("was_a1_bcontinuer"),
    LOGIN_FIRST_CONNECTION_TAP("was_a1_premiere_connexion"),
    LOGIN_OS_BACK_TAP("was_a1_osback"),
    LOGIN_BACK_TAP("was_a1_bfermer"),
    /**
     * These share the "was_a4" prefix of FIRST_CONNECTION.
     */
    FIRST_CONNECT_CREATE_MOBILE_TAP("was_a4_mobile_creer_mdp"),
    FIRST_CONNECT_LOGIN_INTERNET_TAP("was_a4_internet_login"),
    FIRST_CONNECT_CREATE_INTERNET_TAP("was_a4_internet_creer_mdp"),
    FIRST_CONNECT_CREATE_HOMELINE_TAP("was_a4_fixe_creer_nsru"),
    /**
     * Password events extend "was_a2", the tracking name of AUTH_PASSWORD.
     */
    PASSWORD_SHOW_PASSWORD_TAP("was_a2_baffichermdp"),
    PASSWORD_CONFIRM_TAP("was_a2_bsidentifier"),
    PASSWORD_LOST_TAP("was_a2_bmdpoublie"),
    PASSWORD_SAVE_TOGGLE("was_a2_bempreinte"),
    PASSWORD_OS_BACK_TAP("was_a2_osback"),
    PASSWORD_BACK_TAP("was_a2_bback"),
    /**
     * Save-password events extend "was_etid1", the tracking name of PROMOTION_SAVE_PASSWORD.
     */
    SAVE_PASSWORD_ACTIVATE_TAP("was_etid1_bactiver"),
    SAVE_PASSWORD_IGNORE_TAP("was_etid1_bplustard"),
    SAVE_PASSWORD_BIOMETRIC_CONFIRM("was_etid1_authempreinte"),
    SAVE_PASSWORD_BIOMETRIC_CANCEL("was_etid1_bannuler_sans_essai"),
    SAVE_PASSWORD_BIOMETRIC_RETRY("was_etid1_ressayer_authempreinte"),
    SAVE_PASSWORD_BIOMETRIC_RETRY_CANCEL("was_etid1_bannuler"),
    /**
     * Biometric prompt events carry no screen prefix.
     */
    BIOMETRIC_POPUP("was_biometric_challenge"),
    BIOMETRIC_SUCCESS("was_biometric_success"),
    BIOMETRIC_ERROR("was_biometric_error"),
    /**
     * These four extend "was_a2_mc", the name of AUTH_MOBILE_CONNECT_FRAGMENT; the two outcome
     * events after them drop the "a2" part and start with "was_mc_".
     */
    MOBILE_CONNECT_LOST_TAP("was_a2_mc_codeoublie"),
    MOBILE_CONNECT_UNBLOCK_TAP("was_a2_mc_unblock"),
    MOBILE_CONNECT_PASSWORD_TAP("was_a2_mc_fallbackmotdepasse"),
    MOBILE_CONNECT_CONFIRM_TAP("was_a2_mc_connect"),
    MOBILE_CONNECT_AUTH_SUCCESS("was_mc_authok"),
    MOBILE_CONNECT_AUTH_ERROR("was_mc_authko"),
    /**
     * The first two extend "was_pmc" of PROMOTION_MOBILE_CONNECT; the ENROLL ones extend "was_emc"
     * of PROMOTION_MOBILE_CONNECT_ENROLMENT.
     */
    PROMOTION_MOBILE_CONNECT_ACTIVATE("was_pmc_activer"),
    PROMOTION_MOBILE_CONNECT_IGNORE("was_pmc_ignorer"),
    PROMOTION_MOBILE_CONNECT_ENROLL_IGNORE("was_emc_ignorer_activation"),
    PROMOTION_MOBILE_CONNECT_ENROLL_SUCCESS("was_emc_terminer"),
    PROMOTION_MOBILE_CONNECT_ENROLL_CONNECT("was_emc_connect"),
    /**
     * SSO_BACK_TAP, SSO_ACCOUNT_LONG_DISCONNECT_TAP and SSO_ACCOUNT_MANAGE_TAP share "was_a0" with
     * SSO_ACCOUNTS, while the SSO_AUTH entries and SSO_ACCOUNT_LONG_TAP with its confirm and
     * cancel use "was_reauth1", "was_reauthent" and "was_appuilong", which match no screen
     * constant.
     */
    SSO_BACK_TAP("was_a0_osback"),
    SSO_AUTH_ACCOUNT_TAP("was_reauth1_compte"),
    SSO_AUTH_ACCOUNT_CANCEL("was_reauth1_bannuler"),
    SSO_AUTH_PASSWORD_TAP("was_reauth1_bmotdepasse"),
    SSO_AUTH_ACCOUNT_BACK("was_reauthent_bback"),
    SSO_ACCOUNT_LONG_TAP("was_appuilong_compte"),
    SSO_ACCOUNT_LONG_DISCONNECT_TAP("was_a0_deconnecter"),
    SSO_ACCOUNT_LONG_DISCONNECT_CONFIRM("was_appuilong_deconnecter_ok"),
    SSO_ACCOUNT_LONG_DISCONNECT_CANCEL("was_appuilong_deconnecter_non"),
    SSO_ACCOUNT_MANAGE_TAP("was_a0_gerer_compte"),
    /**
     * MANAGE_SSO events extend "was_a5", the tracking name of SSO_MANAGE_ACCOUNTS.
     */
    MANAGE_SSO_BACK("was_a5_back"),
    MANAGE_SSO_DISCONNECT_TAP("was_a5_deconnecter"),
    MANAGE_SSO_DISCONNECT_CONFIRM("was_a5_deconnecter_confirme"),
    MANAGE_SSO_DISCONNECT_CANCEL("was_a5_deconnecter_annule"),
    MANAGE_SSO_DELETE_TAP("was_a5_supprimer"),
    MANAGE_SSO_DELETE_CONFIRM("was_a5_supprimer_confirme"),
    MANAGE_SSO_DELETE_CANCEL("was_a5_supprimer_annule"),
    /**
     * Each prefix here equals a screen name: AUTH_MEAN_ACTIVATE_MOBILE_CONNECT,
     * AUTH_MEAN_DEACTIVATE_MOBILE_CONNECT and AUTH_MEAN_PASSWORD, followed by "_close" or
     * "_terminer".
     */
    MANAGE_MEANS_ACTIVATE_MC_CLOSE("was_authnmean_mc_activer_close"),
    MANAGE_MEANS_ACTIVATE_MC_SUCCESS("was_authnmean_mc_activer_terminer"),
    MANAGE_MEANS_DEACTIVATE_MC_CLOSE("was_authnmean_mc_desactiver_close"),
    MANAGE_MEANS_DEACTIVATE_MC_SUCCESS("was_authnmean_mc_desactiver_terminer"),
    MANAGE_MEANS_EDIT_MDP_CLOSE("was_authnmean_mdp_close"),
    MANAGE_MEANS_EDIT_MDP_SUCCESS("was_authnmean_mdp_terminer"),
    /**
     * Prefill events extend "was_prefill", the tracking name of AUTH_SUGGESTION.
     */
    PREFILL_OTHER_TAP("was_prefill_other"),
    PREFILL_ACCOUNT_TAP("was_prefill_account"),
    /**
     * Promotion step and eligibility events have no screen prefix.
     */
    PROMOTION_STEP("was_promote_step"),
    PROMOTION_BIOMETRIC_ELIGIBILITY("was_biometric_eligibility"),
    PROMOTION_AOM_ELIGIBILITY("was_aom_eligibility"),
    PROMOTION_AUTOFILL_ELIGIBILITY("was_autofill_eligibility"),
    /**
     * "was_ca20", "was_ca30" and "was_ca31" are the names of CONFIRM_AUTH_PASSWORD,
     * CONFIRM_AUTH_MOBILE_CONNECT and CONFIRM_AUTH_MOBILE_CONNECT_POLLING; "was_ca10" matches no
     * screen constant.
     */
    AUTH_CONFIRM_LOGIN_CONTINUE("was_ca10_bcontinuer"),
    AUTH_CONFIRM_SHOW_PASSWORD("was_ca20_baffichermdp"),
    AUTH_CONFIRM_PASSWORD_CONFIRM("was_ca20_bsidentifier"),
    AUTH_CONFIRM_MOBILE_CONNECT_LOST("was_ca30_codeoublie"),
    AUTH_CONFIRM_MOBILE_CONNECT_UNBLOCK("was_ca30_unblock"),
    AUTH_CONFIRM_MOBILE_CONNECT_CONFIRM("was_ca30_bsidentifier_mc"),
    AUTH_CONFIRM_MOBILE_CONNECT_RETRY("was_ca31_brelancer_mc"),
    /**
     * These logout events also sit under "was_a5", alongside the MANAGE_SSO events.
     */
    API_LOGOUT_MANAGE("was_a5_disconnect_api"),
    API_LOGOUT_CANCEL_MANAGE("was_a5_disconnect_cancel_api"),
    /**
     * Deactivation and activation events extend "was_aom_deactivation" and "was_aom_activation",
     * except ACTIVATE_PASSKEY_ACTIVATE_BUTTON, whose string is "was_aom_activate"; none of these
     * prefixes equals a screen name.
     */
    DEACTIVATE_PASSKEY_SUCCESS("was_aom_deactivation_success"),
    DEACTIVATE_PASSKEY_ERROR("was_aom_deactivation_error"),
    DEACTIVATE_PASSKEY_END("was_aom_deactivation_close"),
    DEACTIVATE_PASSKEY_RETRY("was_aom_deactivation_retry"),
    DEACTIVATE_PASSKEY_BACK("was_aom_deactivation_back"),
    ACTIVATE_PASSKEY_ACTIVATE_BUTTON("was_aom_activate"),
    ACTIVATE_PASSKEY_IGNORE("was_aom_activation_ignore"),
    ACTIVATE_PASSKEY_SUCCESS("was_aom_activation_success"),
    ACTIVATE_PASSKEY_ERROR("was_aom_activation_failed"),
    ACTIVATE_PASSKEY_AUTH_ERROR("was_aom_activation_auth_failed"),
    ACTIVATE_PASSKEY_RETRY("was_aom_activation_retry"),
    ACTIVATE_PASSKEY_ERROR_LEAVE("was_aom_activation_leave"),
    ACTIVATE_PASSKEY_END("was_aom_activation_close"),
    /**
     * These start with "was_aom_auth" or "was_aom_authorize", which differs from the AUTH_PASSKEY
     * screen's "was_auth_aom".
     */
    AUTH_PASSKEY_SIGN_IN("was_aom_auth_signin"),
    AUTH_PASSKEY_RESCUE("was_aom_auth_rescue"),
    AUTH_PASSKEY_BACK("was_aom_auth_back"),
    AUTH_PASSKEY_START("was_aom_auth_start"),
    AUTH_PASSKEY_RESTART("was_aom_auth_restart"),
    AUTH_PASSKEY_AUTHORIZE_FAILED("was_aom_authorize_failed"),
    AUTH_PASSKEY_AUTHORIZE_SUCCESS("was_aom_authorize_success"),
    AUTH_PASSKEY_AUTHORIZE_BACK("was_aom_authorize_back"),
    AUTH_PASSKEY_AUTH_FAILED("was_aom_auth_failed"),
    AUTH_PASSKEY_AUTH_RETRY("was_aom_auth_retry"),
    /**
     * Authorization events extend "was_aom_authorization", the tracking name of
     * AUTH_AUTHORIZATION_PASSKEY.
     */
    AUTH_PASSKEY_AUTHORIZATION_ACCEPT("was_aom_authorization_accept"),
    AUTH_PASSKEY_AUTHORIZATION_REFUSE("was_aom_authorization_refuse"),
    AUTH_PASSKEY_AUTHORIZATION_RETRY("was_aom_authorization_retry"),
    AUTH_PASSKEY_AUTHORIZATION_CLOSE("was_aom_authorization_close"),
    AUTH_PASSKEY_AUTHORIZATION_SUCCESS("was_aom_authorization_success"),
    AUTH_PASSKEY_AUTHORIZATION_FAILED("was_aom_authorization_failed"),
    AUTH_PASSKEY_AUTHORIZATION_BACK("was_aom_authorization_back");

    /**
     * Kotlin's read-only list of all constants in declaration order, built once from values() at
     * class initialisation.
     */
    private static final EnumEntries<AuthenticationUiEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Assigned once by the constructor and never changed, so every constant keeps the string from
     * its declaration.
     */
    private final String trackingName;

    AuthenticationUiEvent(String str) {
        this.trackingName = str;
    }

    /**
     * Returns the stored string as is, for example "was_a2_bsidentifier" for PASSWORD_CONFIRM_TAP.
     */
    public final String getTrackingName() {
        return this.trackingName;
    }
}
