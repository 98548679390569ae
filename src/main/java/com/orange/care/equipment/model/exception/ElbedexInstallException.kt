/*
 * Wraps an ElbeDexInstallationStatus response in a Throwable so that it can be thrown.
 */
package com.orange.care.equipment.model.exception

import com.orange.care.equipment.model.ElbeDexInstallationStatus
import kotlinx.serialization.Serializable

/**
 * The message is null, so any detail comes only from response.
 */
@Serializable
data class ElbedexInstallException(val response: ElbeDexInstallationStatus) : Throwable()
