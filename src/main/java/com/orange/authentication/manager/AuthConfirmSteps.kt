package com.orange.authentication.manager

/**
 * The steps of a confirmation plan, in the order the server sent them.
 */
data class AuthConfirmSteps(val items: List<AuthConfirmStep>)
