package app.request

import storage.PreferenceStore

/**
 * Adds a bot or controller agent to its brand's bot consumers ("bot_consumers_id"), whose
 * messages MessageBatchTask stores with the bot variant of their type.
 */
class AgentStatusTask(val request: AgentProfileRequest) : Runnable {

    override fun run() {
        val agentId = request.agentId ?: return
        val botConsumers = HashSet(
            PreferenceStore.preferences.getStringSet(
                PreferenceStore.keyFor(BOT_CONSUMERS_KEY, request.accountId), HashSet<String>()
            ) ?: emptySet<String>()
        )
        if (botConsumers.add(agentId)) {
            PreferenceStore.getInstance().putStringSet(BOT_CONSUMERS_KEY, request.accountId, botConsumers)
        }
    }

    private companion object {
        const val BOT_CONSUMERS_KEY = "bot_consumers_id"
    }
}
