/*
 * Lists the authentication methods, each tied to a fixed string label given to its constructor;
 * getLabel and getValue both return that same label.
 */
package com.orange.authentication.manager;

public enum AuthMethod {
    FINGERPRINT("fingerPrint"),
    PASSWORD("login_mdp"),
    SSO("sso"),
    MOBILE_CONNECT("mobile_connect"),
    CONFIRM_PASSWORD("ca_login_mdp"),
    CONFIRM_MOBILE_CONNECT("ca_mobile_connect"),
    CONFIRM_OTP("ca_otp"),
    BIOMETRIC("biometric"),
    USER_INPUT("user_input");
    /**
     * Set once per constant by the constructor and never changed.
     */
    private final String label;

    AuthMethod(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final String getValue() {
        return label;
    }
}
