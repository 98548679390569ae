package app.broadcast2

/** Which date of a conversation the history retention (max days) counts from. */
enum class RetentionMode { startConversationDate, endConversationDate }
