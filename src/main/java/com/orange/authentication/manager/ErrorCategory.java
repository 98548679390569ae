/*
 * Lists nine error categories, from technical and network faults to credential problems.
 */
package com.orange.authentication.manager;

public enum ErrorCategory {
    TECHNICAL_ERROR,
    INTERNAL_ERROR,
    DATE_ISSUE,
    NETWORK,
    INVALID_CREDENTIALS,
    EXPIRED_CREDENTIALS,
    ACCESS_DENIED,
    RESOURCE_NOT_FOUND,
    MC_ERROR
}
