package com.orange.authentication.manager;

/**
 * An [AuthErrorType] is the type of error that can occur during authentication.
 */
public enum AuthErrorType {
    /**
     * If ordinal() or values() order is relied on, append new constants at the end rather than
     * inserting or reordering them, since positions shift.
     */
    BIOMETRIC_PASSWORD_NOT_FOUND,
    BIOMETRIC_IDENTITY_NOT_FOUND,
    /**
     * The password is empty
     */
    EMPTY_PASSWORD,
    BLACKLISTED,
    /**
     * The password is temporary
     */
    TEMPORARY_PASSWORD,
    /**
     * The password is temporary and expired
     */
    TEMPORARY_PASSWORD_EXPIRED,
    /**
     * The password isn't compliant as expected
     */
    NOT_COMPLIANT_PASSWORD,
    /**
     * The account is compromised
     */
    COMPROMISED_ACCOUNT,
    /**
     * The login is wrong
     */
    WRONG_LOGIN,
    /**
     * The password is wrong
     */
    WRONG_PASSWORD,
    /**
     * The login+password used is incorrect
     */
    WRONG_CREDENTIALS,
    DATE_ISSUE,
    NETWORK_ERROR,
    /**
     * A technical error occurred
     */
    TECHNICAL_ERROR
}
