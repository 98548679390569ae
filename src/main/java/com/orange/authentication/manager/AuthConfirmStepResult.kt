/*
 * Pairs an authentication confirmation step with an integer delay.
 */
package com.orange.authentication.manager

data class AuthConfirmStepResult(
            val step: AuthConfirmStep,
            val delay: Int
        )
