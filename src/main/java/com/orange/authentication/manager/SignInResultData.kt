package com.orange.authentication.manager

/**
 * Immutable sign-in outcome; equality compares identity, origin and isUpdate together.
 */
data class SignInResultData(val identity: SessionIdentityAdapter, val origin: AuthenticationMethod2, val isUpdate: Boolean, val isPossiblyExpiredAccount: Boolean = false) {}
