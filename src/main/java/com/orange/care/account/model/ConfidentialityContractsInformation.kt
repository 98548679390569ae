/*
 * Two nullable contract flags, each false by default, serializable by both kotlinx and Java.
 */
package com.orange.care.account.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ConfidentialityContractsInformation(

        val availableAdministratorContract: Boolean? = false,
        val availableProContract: Boolean? = false) : Serializable
