@file:JvmName("MessagingSessionHolder")

package app.chat2

import session.AppSession

/* The chat SDK's manager is one for the process, created over AppSession.context on first use. */
private val messagingManager by lazy { EvdeDexMessagingManager(AppSession.context!!) }

/** The chat SDK's manager: its start, the chat token and the account of the conversation. */
fun AppSession.messagingSession(): EvdeDexMessagingManager = messagingManager
