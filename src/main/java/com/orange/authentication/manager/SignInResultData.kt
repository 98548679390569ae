package com.orange.authentication.manager

/**
 * Immutable sign-in outcome; equality compares identity, origin and isUpdate together.
 */
data class SignInResultData(val identity: SessionIdentityAdapter, val origin: AuthenticationMethod, val isUpdate: Boolean) {}
