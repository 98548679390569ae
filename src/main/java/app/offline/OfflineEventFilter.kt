/*
 * Tells whether a row's event id is among those already sent.
 */
package app.offline

import app.conversation2.FullMessageRow

internal fun isSentOfflineAlready(sentEventIds: Set<String>, messageRow: FullMessageRow) = sentEventIds.contains(messageRow.message.eventId)
