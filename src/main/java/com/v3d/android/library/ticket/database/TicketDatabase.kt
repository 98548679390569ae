/*
 * Room database whose only DAO accessor returns the generated ticket DAO.
 */
package com.v3d.android.library.ticket.database

import androidx.room.RoomDatabase

internal abstract class TicketDatabase : RoomDatabase() {

    abstract fun getTicketDao(): TicketDao_Impl
}
