package app.subscription

/** The typing state a chat state event carries. */
enum class ChatState { ACTIVE, INACTIVE, GONE, COMPOSING, PAUSE }
