/*
 * Background loader that removes the active brand's pending offline message rows and clears their
 * stored event ids, logging the outcome.
 */
package app.offline

import app.common.Log2
import async.AsyncRequest

/**
 * Task that deletes the stored pending offline message events of the active brand.
 */
class ClearPendingOfflineMessagesTask(private val manager: OfflineMessagesManager) : AsyncRequest.DataLoader<Any> {
    override fun load(): Any? {
        Log2.debug("OfflineManager", "Started removing pending offline messages")
        // Any failure, including a failed cast of the repository, is caught and only logged, so
        // load returns null either way.
        try {
            (manager.messagesRepository as OfflineMessagesRepository)
                .deleteOfflineEvents(manager.controller.getActiveBrandId())
            Log2.debug("OfflineManager", "Pending offline messages successfully deleted")
        } catch (t: Throwable) {
            Log2.debug("OfflineManager", "Error occurred while clearing pending offline messages.")
        }
        return null
    }
}
