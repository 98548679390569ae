package com.orange.authentication.manager;

/**
 * Seven error kinds; the names are the only meaning given here.
 */
public enum AuthErrorType {
    TECHNICAL_ERROR, MC_ERROR, BLACKLISTED_LOGIN, TEMPORARY_PASSWORD, TEMPORARY_PASSWORD_EXPIRED, RESOURCE_NOT_FOUND, BAD_PASSWORD
}
