/*
 * Inserts and repositions day-divider rows in a chat message list. startOfDay reduces a timestamp
 * to local midnight, createDateHeader2 builds a header row labelled for that day, and
 * insertDateHeaders walks the rows and asks the loader to insert new headers or move existing
 * ones. headerPositions remembers where each day's header was last placed. lastRowCount keeps the
 * list size after the previous pass, so the next pass can work out how far those stored positions
 * have shifted.
 */
package app.timeline

import android.content.Context
import app.audio.ChatExtra
import app.audio.DateUtils2
import app.audio.LocaleInfo
import app.common.Log2
import app.conversation2.ChatMessage2
import app.conversation2.FullMessageRow
import app.messages.list.MessagesAsListLoader
import java.lang.ref.WeakReference
import java.util.Calendar

class DateHeaderManager(context: Context) {
    /**
     * Held weakly so the manager does not keep the Context alive; once it is gone, no new headers
     * are created.
     */
    private val contextRef = WeakReference(context)
    /**
     * Maps a day-start timestamp to the index its header was last given; entries are added or
     * updated here but never removed.
     */
    private val headerPositions = HashMap<Long, Int>()
    /**
     * Row count after the previous pass, including headers inserted in it; for example, 10 then
     * and 13 now gives an offset of 3.
     */
    private var lastRowCount = 0

    companion object {
        @JvmStatic
        fun createDateHeader2(context: Context, timestamp: Long): FullMessageRow {
            val dateText = context.formatDateLabel(timestamp)
            val message = ChatMessage2(
                message = null,
                text = dateText,
                timestamp = timestamp,
                attachedFiles = "",
                textCards = "",
                type = ChatMessage2.MessageType2.DATE_HEADER,
                status = ChatMessage2.MessageStatus.RECEIVED,
                extra = ChatExtra.NONE
            )
            message.serverSequence = -9
            message.rowId = -11L
            return FullMessageRow(message, null, null)
        }

        @JvmStatic
        fun startOfDay(timestamp: Long): Long {
            // A negative timestamp is logged and mapped to Long.MAX_VALUE, which the next check
            // replaces with the current time, so -5 ends up as the start of today.
            val fixTime = if (timestamp < 0) {
                Log2.log(DateUtils2.logTag, "TimeStamp is negative value = $timestamp")
                Long.MAX_VALUE
            } else {
                timestamp
            }

            // Uses the default time zone with the app locale, then zeroes the time fields to get
            // midnight of that day.
            val calendar = Calendar.getInstance(LocaleInfo.getInstance().locale)
            calendar.timeInMillis = if (fixTime < Long.MAX_VALUE - 2) fixTime else System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            return calendar.timeInMillis
        }
    }

    fun insertDateHeaders(rows: ArrayList<FullMessageRow>, onDateHeaderChangedListener: MessagesAsListLoader) {
        // Rows added since the last pass, added to stored positions to find where existing headers
        // sit now: lastRowCount 10 and 12 rows gives 2, so a header stored at 4 is looked for at
        // 6.
        var offset = rows.size - lastRowCount
        var itemsInserted = 0

        // Check first item
        rows.firstOrNull()?.let { firstRow ->
            if (firstRow.message.type != ChatMessage2.MessageType2.DATE_HEADER &&
                firstRow.message.type != ChatMessage2.MessageType2.LOADING &&
                firstRow.message.type != ChatMessage2.MessageType2.UNREAD_INDICATOR) {
                val firstItemTimestamp = startOfDay(firstRow.message.timeStamp)
                val oldPosition = headerPositions[firstItemTimestamp]

                if (oldPosition == null) {
                    // A missing context ends the whole pass here, leaving lastRowCount unchanged.
                    val context = contextRef.get() ?: return
                    val dateHeader = createDateHeader2(context, firstItemTimestamp)
                    onDateHeaderChangedListener.insertItem(0, dateHeader)
                    headerPositions[firstItemTimestamp] = 0
                    // The new header at 0 shifts every stored position by one, so the offset grows
                    // to match.
                    offset++
                } else if (oldPosition != 0) {
                    // An existing header for this day is moved to the top instead of adding a
                    // second one.
                    onDateHeaderChangedListener.moveDateHeader(oldPosition + offset, 0)
                    headerPositions[firstItemTimestamp] = 0
                }
            }
        }

        // Check remaining items
        var i = rows.size - 1
        // Walks backward from the last row to index 1, comparing each row with the one before it.
        while (i > 0) {
            val currentRow = rows[i]
            val previousRow = rows[i - 1]

            if (currentRow.message.type != ChatMessage2.MessageType2.DATE_HEADER) {
                val currentDay = startOfDay(currentRow.message.timeStamp)
                val previousDay = startOfDay(previousRow.message.timeStamp)

                // A header's timestamp is its own day start, so a row right after its header
                // compares equal and gets no second header; only a real day change puts a header
                // at i, above the current row.
                if (currentDay != previousDay) {
                    val dateHeaderTimestamp = startOfDay(currentRow.message.timeStamp)
                    val oldPosition = headerPositions[dateHeaderTimestamp]

                    if (oldPosition == null) {
                        val context = contextRef.get()
                        if (context != null) {
                            val dateHeader = createDateHeader2(context, dateHeaderTimestamp)
                            onDateHeaderChangedListener.insertItem(i, dateHeader)
                            headerPositions[dateHeaderTimestamp] = i
                            // Counted so that lastRowCount includes headers added in this loop.
                            itemsInserted++
                        }
                    } else {
                        val newPosition = i
                        // Expected index of the existing header: the stored position shifted by
                        // offset. Inserts in this pass went in at higher indices and leave it in place.
                        val currentPosition = oldPosition + offset
                        if (currentPosition != newPosition) {
                            onDateHeaderChangedListener.moveDateHeader(currentPosition, newPosition)
                            headerPositions[dateHeaderTimestamp] = i
                        }
                    }
                }
            }
            i--
        }
        // The next call subtracts this from its row count to get the offset.
        lastRowCount = rows.size + itemsInserted
    }
}
