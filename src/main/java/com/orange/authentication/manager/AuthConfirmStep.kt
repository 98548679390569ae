package com.orange.authentication.manager

/**
 * One of (1, 2, 3 or more) factors required for confirmation.
 * structure is as follows: {"method": X}
 * X can be one of the following: "otp", "mobileConnect", "password".
 * An optional field "displayMsisdnMC" may be present.
 */
data class AuthConfirmStep(
    val method: CredentialType,
    val display: String?,
)
