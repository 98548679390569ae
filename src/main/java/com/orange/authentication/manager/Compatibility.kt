/*
 * Turns a textual biometric status into a Compatibility value holding a flag and a
 * BiometricCompatibility.
 */
package com.orange.authentication.manager

data class Compatibility(
    val isCompatible: Boolean,
    val compatibilityStatus: BiometricCompatibility
) {
    companion object {
        fun parse(stringStatus: String?): Compatibility? {
            // Only these two exact strings match, and both give isCompatible false; null or any
            // other text, including another letter case, returns null.
            return when {
                stringStatus == "NOT_COMPATIBLE" -> Compatibility(
                    false,
                    BiometricCompatibility.NOT_COMPATIBLE
                )
                stringStatus == "MUST_ENROLL_BIOMETRIC" -> Compatibility(
                    false,
                    BiometricCompatibility.MUST_ENROLL_BIOMETRIC
                )
                else -> null
            }
        }
    }
}
