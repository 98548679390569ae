package com.orange.authentication.lowLevelApi.api

/**
 * A data class containing information about the account authentication means settings
 */
data class AuthenticationMeansSettings(
        /**
         * Contains a map of all available authentication means with their status enabled/disabled
         */
        val authenticationMeans: Map<AuthenticationMeansType, Boolean>,

        /**
         * true if the secure enforcement is enabled
         */

        val isSecureEnforcementEnabled: Boolean?)
