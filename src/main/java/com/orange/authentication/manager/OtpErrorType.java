/*
 * Ten data-free constants naming the OTP error types callers can report.
 */
package com.orange.authentication.manager;

public enum OtpErrorType {
    EMPTY_OTP, INVALID_OTP, BLACKLISTED_LOGIN, UNACTIVE_IDENTITY,MISSING_CONTACT, TEMPORARY_PASSWORD, TEMPORARY_PASSWORD_EXPIRED, BAD_PASSWORD, BLACKLISTED_OTP, TECHNICAL_ERROR
}
