package com.v3d.android.library.ticket.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converter of the ticket database: a date column holds the epoch milliseconds of the
 * Date, and a missing date stays SQL NULL.
 */
internal class TicketConverter {

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time
}
