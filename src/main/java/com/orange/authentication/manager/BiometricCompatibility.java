/*
 * Three data-free biometric compatibility states, from not compatible to compatible.
 */
package com.orange.authentication.manager;

public enum BiometricCompatibility {
    NOT_COMPATIBLE,

    MUST_ENROLL_BIOMETRIC,

    COMPATIBLE
}
