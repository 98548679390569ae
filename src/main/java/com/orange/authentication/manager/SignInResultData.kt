/*
 * Carries a sign-in outcome: the identity, its sign-in method, an update flag, and a
 * possibly-expired-account flag that defaults to false.
 */
package com.orange.authentication.manager

data class SignInResultData(val identity: SessionIdentityAdapter, val origin: SignInMethod, val isUpdate: Boolean, val isPossiblyExpiredAccount: Boolean = false) {}
