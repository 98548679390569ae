/*
 * Three data-free authorization states: authorized, refused or expired.
 */
package com.orange.authentication.manager;

public enum AuthorizationStatus {
    AUTHORIZED, REFUSED, EXPIRED
}
