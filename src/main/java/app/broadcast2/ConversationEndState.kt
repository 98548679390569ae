package app.broadcast2

/** Which conversations the chat shows: the open one, the closed ones (history) or all. */
enum class ConversationEndState { OPEN, CLOSE, ALL }
