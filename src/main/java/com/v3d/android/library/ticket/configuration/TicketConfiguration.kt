/*
 * Groups the settings that drive a ticket: an optional questionnaire, two flags, an optional purge
 * value, GPS settings and scenario details. Because equals and hashCode are written by hand they
 * replace the data class versions, while toString, copy and the componentN functions still cover
 * all eight properties.
 */
package com.v3d.android.library.ticket.configuration

import dorberen.GpsConfiguration

data class TicketConfiguration(
    val questionnaire: Questionnaire?,
    val twoWaysEnabled: Boolean,
    val showStatus: Boolean,
    val purge: Int?,
    val gpsConfiguration: GpsConfiguration,
    val scenarioIdentifier: Int,
    val scenarioVersion: Int,
    val dqaId: String
) {

    // Scenario identifier, scenario version and DQA id take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TicketConfiguration

        if (questionnaire != other.questionnaire) return false
        if (twoWaysEnabled != other.twoWaysEnabled) return false
        if (showStatus != other.showStatus) return false
        if (purge != other.purge) return false
        if (gpsConfiguration != other.gpsConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionnaire?.hashCode() ?: 0
        result = 31 * result + twoWaysEnabled.hashCode()
        result = 31 * result + showStatus.hashCode()
        // A null purge hashes the same as a purge of 0, though equals still tells them apart.
        result = 31 * result + (purge ?: 0)
        result = 31 * result + gpsConfiguration.hashCode()
        return result
    }
}
