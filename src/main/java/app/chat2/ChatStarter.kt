package app.chat2

import app.messaging.MessagingTokenService
import listeners.ChatCallback
import messaging.token.MessagingTokenCallback

// Init callback of the messaging SDK: the manager is no longer initiating once the SDK answers
class ChatStarter(private val manager: EvdeDexMessagingManager) : ChatCallback {

    override fun onSuccess() {
        manager.isInitiatingSdk = false
        // The SDK is ready: the chat token is asked for; its answer (MessagingTokenCallback's event)
        // connects the SDK and starts the conversation of MessagingActivity.
        (manager.api as MessagingTokenService).getToken()?.enqueue(MessagingTokenCallback())
    }

    override fun onFailure(e: Exception) {
        manager.isInitiatingSdk = false
    }
}
