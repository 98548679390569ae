package app.chat.ui

/** The conversation screen, as its message list's rows and handlers reach it (ConversationFragment). */
interface ConversationViewCallback
