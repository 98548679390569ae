package com.v3d.android.library.ticket.database

import app.kernel.x_2

/**
 * Room database over the tickets, answers, messages and attachments tables.
 */
internal abstract class TicketDatabase : x_2() {

    /**
     * Exposes the DAO used for all ticket reads and writes.
     */
    abstract fun getTicketDao(): TicketDao_Impl
}
