/*
 * Decides, each time it runs, whether to show the active brand a proactive outbound message, a
 * welcome message or nothing. It stops first if any remote conversation is open, or if a local
 * open conversation from the repository cache or database is not shown as non-open in the remote
 * list. It also stops on closed-only view filtering or a missing repository. Otherwise it takes a
 * proactive id from push preferences, which wins over the welcome message. The welcome message
 * then depends on its frequency setting and on whether history was cleared. All output goes
 * through ConversationUtils.
 */
package conversations

import android.os.Handler
import android.os.Looper
import app.broadcast2.ConversationEndState
import app.common.Log2
import app.conversation2.Conversation
import app.conversation2.ConversationData
import app.conversation2.ConversationRepository
import app.conversation2.ConversationUtils
import app.messaging.callbacks.Account2
import com.evdedex.infra.model.LPWelcomeMessage
import com.orange.mysosh.R
import config.FeatureFlags
import push.PushMessageType
import storage.PreferenceStore
import app.push.PushMessagePreferences
import model.ConversationStatus

/**
 * umsConversations is the remote list checked first; fallbackConversations may be null and only
 * counts toward whether the consumer has any conversation at all.
 */
class InitialMessageRunnable(private val session: Account2,
                             private val umsConversations: List<ConversationData>,
                             private val fallbackConversations: List<ConversationData>?) : Runnable {

    override fun run() {

        // This return exits run itself, not just forEach, so one OPEN entry in the remote list
        // ends the whole decision.
        umsConversations.forEach {
            if (it.state == ConversationStatus.OPEN) {
                Log2.log("InitialMessageUtils", "Consumer has an active conversation. Skipping adding proactive/welcome message")
                return
            }
        }

        // Open conversation of the active brand: the cached one, else the latest one stored in the database
        var accountConversations: Conversation? = null
        val conversationRepository = session.conversationRepository
        // With no repository, accountConversations stays null, and run ends no later than the
        // amsConversation null check below.
        if (conversationRepository != null) {
            val brandId = session.activeBrandId
            Handler(Looper.getMainLooper())
            accountConversations = conversationRepository.conversationsByTarget[brandId]
            if (accountConversations != null) {
                val state = accountConversations.state
                // A cached entry survives only as OPEN or PENDING; any other cached state clears
                // it, and the database is not queried in that case.
                if (state != ConversationStatus.OPEN && state != ConversationStatus.PENDING) {
                    accountConversations = null
                }
            } else {
                // Reached only when nothing is cached: takes the newest row (highest _id) for the
                // brand whose state matches one of the two listed values.
                accountConversations = ConversationRepository.fromCursor(
                    conversationRepository.database.query(
                        "target_id=? and state in (?, ?) order by _id desc limit 1",
                        null,
                        arrayOf(brandId, 2.toString(), 3.toString()),
                        null
                    )
                )
            }
            // Whichever source supplied it, only an OPEN conversation counts as local and active,
            // so a PENDING one is dropped here too.
            if (accountConversations == null || accountConversations.state != ConversationStatus.OPEN) {
                accountConversations = null
            }
        }

        val hasValidAccountConversation = accountConversations != null
        // True when the remote list holds the local conversation's id in a non-OPEN state.
        val hasValidConversationOrInvite = umsConversations.any { it.conversationId == accountConversations?.conversationId && it.state != ConversationStatus.OPEN }
        val hasClosedConversationOrInvite = umsConversations.any { it.conversationId == accountConversations?.conversationId && it.state != ConversationStatus.OPEN }

        // Example: local conversation c1 is OPEN and the remote list lacks c1, so both flags are
        // false and run stops. If the remote list has c1 in any non-OPEN state, the flags are true
        // and run continues.
        if (hasValidAccountConversation &&
            !hasValidConversationOrInvite &&
            !hasClosedConversationOrInvite) {
            Log2.log("InitialMessageUtils", "Consumer has an active conversation locally. Skipping adding proactive/welcome message")
            return
        }

        // A view set to show only closed conversations never gets a new proactive or welcome
        // message.
        if (session.viewParams.stateToDisplay == ConversationEndState.CLOSE) {
            Log2.log("InitialMessageUtils", "Conversation params filtering is set to closed conversation. Skipping adding proactive/welcome message")
            return
        }
        val amsConversation = session.conversationRepository
        if (amsConversation == null) {
            Log2.log("InitialMessageUtils", "Ams conversation is null")
            return
        }

        val welcomeMessageRepository = session.welcomeRepository ?: return
        val welcomeMessageSettings = welcomeMessageRepository.getWelcomeMessage(session.activeBrandId)
        // A clicked push wins over the feature-flagged outbound id; missing preferences compare as
        // not true and fall through to the flag check.
        val outboundExternalMessageId = when {
            PushMessagePreferences.preferences?.getBoolean("is_push_notification_clicked", false) == true -> PushMessagePreferences.clickedMessageId()
            FeatureFlags.isEnabled(R.bool.show_outbound_in_app_message) -> PushMessagePreferences.outboundMessageId(session.activeBrandId)
            else -> null
        }
        // An id is kept only if its push message exists, is not expired,
        // and its type is set and not REGULAR; every other case yields null.
        val proactiveMessageId = if (!outboundExternalMessageId.isNullOrBlank()) {
            val pushMessage = PushMessagePreferences.getPushMessage(outboundExternalMessageId, session.activeBrandId)
            when {
                pushMessage == null -> {
                    Log2.log("InitialMessageUtils", "No push message found for id $outboundExternalMessageId")
                    null
                }
                pushMessage.isExpired() -> {
                    Log2.log("InitialMessageUtils", "Requested proactive for id $outboundExternalMessageId is expired")
                    null
                }
                else -> when (pushMessage.messageType) {
                    null -> {
                        Log2.log("InitialMessageUtils", "Can't define message type for required push message id: $outboundExternalMessageId. Skipping showing proactive message")
                        null
                    }
                    PushMessageType.REGULAR -> {
                        Log2.log("InitialMessageUtils", "Clicked push notification is a regular one. Skipping showing proactive message")
                        null
                    }
                    else -> outboundExternalMessageId
                }
            }
        } else {
            Log2.log("InitialMessageUtils", "No clicked proactive message found.")
            null
        }

        val welcomeMessage = welcomeMessageSettings

        // False only when the remote list is empty and the fallback list is null or empty; it
        // gates the first-conversation branch.
        var hasAccountConversations = if (umsConversations.isEmpty() && fallbackConversations.isNullOrEmpty()) false else true
        val conversationUtils = ConversationUtils(session)

        // Branches are tried in order, so a valid proactive id suppresses any welcome message, and
        // EVERY_CONVERSATION is checked before the first-conversation case.
        when {
            proactiveMessageId != null -> {
                Log2.log("InitialMessageUtils", "Showing proactive message")
                conversationUtils.handleOutboundMessage(session.activeBrandId, proactiveMessageId)
            }
            welcomeMessage.messageFrequency == LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION -> {
                Log2.log("InitialMessageUtils", "Showing welcome message for each conversation")
                PreferenceStore.getInstance()
                // After history was cleared for this brand, the welcome message is withheld only
                // when lp_hide_welcome_message_on_clear_history is enabled; otherwise
                // fetchConversation is called, as when history was never cleared.
                if (PreferenceStore.getInstance().getBoolean("KEY_DID_CLEAR_HISTORY", session.activeBrandId, false)) {
                    if (FeatureFlags.isEnabled(R.bool.lp_hide_welcome_message_on_clear_history)) {
                        Log2.log("InitialMessageUtils", "History is cleare and lp_hide_welcome_message_on_clear_history. Skipping welcome message")
                    } else {
                        Log2.log("InitialMessageUtils", "lp_hide_welcome_message_on_clear_history is not enabled. Showing welcome message")
                        conversationUtils.fetchConversation(session.activeBrandId)
                    }
                } else {
                    Log2.log("InitialMessageUtils", "History is not cleared. Showing welcome message")
                    conversationUtils.fetchConversation(session.activeBrandId)
                }
            }
            // Example: an empty remote list, a null fallback and no stored conversation for the
            // brand reach this branch. Any earlier conversation, with a frequency other than
            // EVERY_CONVERSATION, falls to the final skip.
            !hasAccountConversations && amsConversation.getConversationByTargetId(session.activeBrandId) == null -> {
                Log2.log("InitialMessageUtils", "Showing welcome message for the first conversation")
                PreferenceStore.getInstance()
                if (PreferenceStore.getInstance().getBoolean("KEY_DID_CLEAR_HISTORY", session.activeBrandId, false)) {
                    if (FeatureFlags.isEnabled(R.bool.lp_hide_welcome_message_on_clear_history)) {
                        Log2.log("InitialMessageUtils", "History is cleare and lp_hide_welcome_message_on_clear_history. Skipping welcome message")
                    } else {
                        Log2.log("InitialMessageUtils", "lp_hide_welcome_message_on_clear_history is not enabled. Showing welcome message")
                        conversationUtils.fetchConversation(session.activeBrandId)
                    }
                } else {
                    Log2.log("InitialMessageUtils", "History is not cleared. Showing welcome message")
                    conversationUtils.fetchConversation(session.activeBrandId)
                }
            }
            else -> Log2.log("InitialMessageUtils", "Skipping showing message")
        }
    }

}
