/*
 * Four data-free constants for the possible outcomes of an authentication attempt.
 */
package com.orange.authentication.manager;

public enum AuthResult {
    SUCCESS,
    SUCCESS_BUT_AUTHENTICATION_REQUIRED,
    ERROR,
    CANCELED;
}
