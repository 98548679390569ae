/*
 * Holds a contactMeansValue together with the challengeId of a one-time password challenge.
 */
package com.orange.authentication.manager

data class AuthConfirmOtpChallenge(
    val contactMeansValue: String,
    val challengeId: String,
)
