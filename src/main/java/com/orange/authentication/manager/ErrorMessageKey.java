/*
 * Pairs each error case with a fixed key string passed to the constructor and returned unchanged
 * by getKey. The enum only stores these keys and does not resolve them into messages itself.
 */
package com.orange.authentication.manager;

public enum ErrorMessageKey {
    AUTH_LOGIN_FIELD("was_a1_champerreur"),
    AUTH_PASSWORD_FIELD("was_a2_champerreur"),
    AUTH_BIOMETRIC("erreur_empreinte"),
    AUTH_SSO("was_reauthent1_erreur"),
    AUTH_MOBILE_CONNECT("was_mc_erreur"),
    AUTH_PASSWORD_TEMPORARY("mdp_temporaire"),
    AUTH_PASSWORD_TEMPORARY_EXPIRED("mdp_temporaire_expire"),
    AUTH_PASSWORD_NOT_COMPLIANT("non_conformite_cnil"),
    EXTRA_PROCESS_FAILED("was_extra_process_failed"),
    CP_TRUST_EVALUATE_FAILED("cp_trust_evaluate_failed"),
    CP_NOT_DONE("cp_auth_method_not_server_trust"),
    CP_EXPECTED("was_cp_expected"),
    ACTIVATION_PASSKEY_ERROR("was_aom_activation_ko"),
    DEACTIVATION_PASSKEY_ERROR("was_aom_deactivation_ko"),
    SIGN_IN_START_PASSKEY_ERROR("was_aom_auth_start_ko"),
    SIGN_IN_END_PASSKEY_ERROR("was_aom_auth_end_ko"),
    AUTHORIZATION_PASSKEY_ERROR("was_aom_authorization_ko"),
    /**
     * The lone semicolon ends the constant list, so a new constant can go above it with a trailing
     * comma like the others.
     */
    ;

    ErrorMessageKey(String key) {
        this.key = key;
    }
    /**
     * Final and set only by the constructor, so each constant's key never changes.
     */
    private final String key;

    public final String getKey() {
        return key;
    }
}
