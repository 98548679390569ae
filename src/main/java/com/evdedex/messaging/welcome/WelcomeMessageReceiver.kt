/*
 * Reacts to welcome message broadcasts for the conversation shown by the given
 * ConversationFragment, and its companion sends such broadcasts. onReceive stops early when the
 * intent has no action, the account is not initialized or the fragment has no conversation id.
 * Otherwise it may cancel scheduled requests. When the conversation is not open and a welcome
 * message exists, it hands a WelcomeMessageRunnable to TaskExecutor.
 */
package com.evdedex.messaging.welcome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.chat.ui.WelcomeMessageRunnable
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.orange.mysosh.R
import app.common.Log2
import config.FeatureFlags
import app.conversation2.ConversationUtils
import app.messaging.callbacks.Account2
import app.messaging.callbacks.SdkInstanceHolder
import async.TaskExecutor

class WelcomeMessageReceiver(val fragment: ConversationFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val action = intent.action ?: return

        val account = SdkInstanceHolder.getInstance().state
        if (!Account2.isInitialized()) return

        val welcomedConversationId = fragment.conversationId ?: return
        val hasConversation = account.conversationRepository.getConversation(welcomedConversationId) != null

        // The change is ignored only when the conversation is unknown and offline messaging is
        // both available and flagged on.
        if (hasConversation.not()) {
            val offlineEnabled =
                account.offlineManager != null && FeatureFlags.getBoolean(R.bool.lp_is_offline_messaging_enabled)
            if (offlineEnabled) {
                Log2.i("ConversationFragment", "Welcome message changed in offline mode. Skipping.")
                return
            }
            Log2.i("ConversationFragment", "Welcome message changed. Attempting to show message.")
        }

        val conversationUtils = ConversationUtils(account)
        // Only actions other than the change notification cancel scheduled requests. A changed
        // welcome message leaves them running.
        if ("action.welcome.message.changed" != action) {
            conversationUtils.cancelScheduledRequests()
        }

        val welcomeMessage = account.welcomeRepository?.getWelcomeMessage(
            welcomedConversationId
        )
        // Nothing runs when the conversation is already open or the repository returns no welcome
        // message.
        if (!account.conversationRepository.hasOpenConversation(welcomedConversationId)) {
            val conversationRepository = account.conversationRepository
            welcomeMessage?.also {
                TaskExecutor.execute(
                    WelcomeMessageRunnable(
                        fragment,
                        account,
                        it,
                        conversationUtils,
                        conversationRepository
                    )
                )
            }
        }
    }

    companion object BroadcastSender {

        fun send(context: Context, action: String, data: String?) {
            // setPackage limits delivery to this app's package. The "value" extra is added only
            // for non-null data.
            val intent = Intent(action).setPackage(context.packageName)
            data?.run { intent.putExtra("value", this) }
            context.sendBroadcast(intent)
        }
    }
}
