/*
 * Stores one ticket row: its dates, an optional position, an integer status, and the external
 * status kept as a separate identifier and label.
 */
package com.v3d.android.library.ticket.database.model.entity

import java.util.Date

internal data class TicketEntity(
        val identifier: String,
        val creationDate: Date,
        val issueDate: Date,
        val position: PositionEntity?,
        val status: Int,
        val externalStatusIdentifier: String,
        val externalStatusLabel: String,
        val lastUpdateDate: Date
)
