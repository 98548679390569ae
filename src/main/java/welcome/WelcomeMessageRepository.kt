/*
 * Resolves a brand's welcome message in three stages: the in-memory session map when the session
 * is initialized and holds that brand, then JSON stored in preferences, then the default provider.
 * The stored JSON supplies content, a frequency ordinal and an actions array that ActionJsonAt and
 * MessageOptionParser turn into message options. IntentSendTask passes a brand ID to intentSender
 * when run, and the repository holds a single-thread scheduled executor and a list of
 * ScheduledFutures.
 */
package welcome

import app.prefs.ProviderPreferences
import com.evdedex.infra.model.LPWelcomeMessage
import monitoring2.sessionState
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture

class WelcomeMessageRepository(
        private val preferences: ProviderPreferences,
        val intentSender: (String) -> Unit,
        private val defaultMessageProvider: WelcomeMessageOrDefault,
        val delayProvider: () -> Long
) {
    class IntentSendTask(private val brandId: String,
                         private val intentSender: (String) -> Unit) : Runnable {
        override fun run() {
            intentSender(brandId)
        }
    }

    /**
     * One thread, so tasks submitted here run one at a time.
     */
    val requestsExecutor = Executors.newSingleThreadScheduledExecutor()
    val pendingTasks = mutableListOf<ScheduledFuture<*>>()

    fun getWelcomeMessage(brandId: String): LPWelcomeMessage =
            sessionState.takeIf { it.initialized && it.welcomeMessageMap.containsKey(brandId) }?.welcomeMessageMap?.get(brandId)
                    ?: run {
                        // For brand "123" the key is "welcome.message123"; the "" default or a
                        // blank value skips parsing and goes straight to the default provider.
                        preferences.getString("welcome.message$brandId", "")
                                ?.takeUnless { it.isNullOrBlank() }
                                ?.let { JSONObject(it) }
                                ?.let { json ->
                                    val content = json.optString("content")
                                    LPWelcomeMessage(content)
                                            .apply {
                                                // stored frequency is the ordinal of the frequency enum
                                                messageFrequency = LPWelcomeMessage.MessageFrequency.values()[json.optInt("frequency", 0)]
                                                messageOptions = (json.optJSONArray("actions")
                                                        ?.run { (0 until length()).asSequence()
                                                                .map(ActionJsonAt(this))
                                                                .map { MessageOptionParser(it) }
                                                                .toList()
                                                        }
                                                        .orEmpty()
                                                )
                                            }
                                            .takeUnless { content.isNullOrBlank() }
                                }
                                ?: defaultMessageProvider()
                    }


}
