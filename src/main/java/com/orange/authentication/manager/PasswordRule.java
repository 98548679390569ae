/*
 * Password rules, each paired with a fixed string that getValue returns as given; the constants
 * carry nothing else.
 */
package com.orange.authentication.manager;

public enum PasswordRule {
    BIOMETRICS("empreinte"),
    NUMBER_OF_CHARACTERS("number_of_characters"),
    LOWER_CASE("lower_case"),
    UPPER_CASE("upper_case"),
    SPECIAL_CHARACTERS("special_characters");

    private final String value;

    PasswordRule(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
