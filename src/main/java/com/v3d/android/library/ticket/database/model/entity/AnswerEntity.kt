/*
 * Stores one answer row with its own integer id, the id of the ticket it belongs to, and both
 * labels.
 */
package com.v3d.android.library.ticket.database.model.entity

internal data class AnswerEntity(val identifier: Int,
                                 val ticketIdentifier: String,
                                 val questionLabel: String,
                                 val answerLabel: String)
