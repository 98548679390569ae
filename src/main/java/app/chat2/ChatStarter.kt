package app.chat2

import listeners.ChatCallback

// Init callback of the messaging SDK: the manager is no longer initiating once the SDK answers
class ChatStarter(private val manager: EvdeDexMessagingManager) : ChatCallback {

    override fun onSuccess() {
        manager.isInitiatingSdk = false
    }

    override fun onFailure(e: Exception) {
        manager.isInitiatingSdk = false
    }
}
