/*
 * Opens the messaging conversation screen on a MessagingActivity. If a fragment tagged
 * "MyCustomFragment" already exists, it is reattached when detached. Otherwise
 * ConversationViewParams are built and the fragment is loaded and attached. A closed conversation
 * gets CLOSE state at once. Other conversations get the OPEN state, a theme-dependent welcome
 * message and, when custom fields are present, a monitoring engagement request. Every path ends
 * with showNotificationsWarning.
 */
package app.messaging2

import android.util.Log
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.infra.model.LPWelcomeMessage
import com.orange.care.messaging.ui.AppPreferences
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.ResponseCallback
import com.orange.mysosh.R
import app.broadcast2.ConversationEndState
import app.config4.UrlResolver
import app.util5.isNotEmpty
import app.util5.putBoolean2
import consumer.auth.ConsumerCredentials
import monitoring.MonitoringParams
import monitoring2.getEngagement
import org.json.JSONArray
import session.AppSession
import session.getContractsViewModel

class ConversationStartTask(private val activity: MessagingActivity) : Runnable {
    override fun run() {
        with(activity) {
            // The result is stored on the activity, so a null lookup leaves conversationFragment
            // null and falls through to the creation branch.
            conversationFragment = supportFragmentManager.findFragmentByTag("MyCustomFragment") as ConversationFragment?
            conversationFragment?.also {
                // Reattaching is skipped while the activity is finishing or destroyed, when a
                // fragment transaction would be useless.
                if (it.isDetached && !isFinishing && !isDestroyed) {
                    conversationFragment?.also { frag ->
                        supportFragmentManager.beginTransaction().apply {
                            attach(frag)
                            // A plain commit after the activity saved its state throws
                            // IllegalStateException. This variant accepts losing the change
                            // instead.
                            commitAllowingStateLoss()
                        }
                    }
                }
                showNotificationsWarning()
            } ?: run {
                // getInstance creates the one AppPreferences instance on first use. A missing key
                // gives an empty auth code rather than null.
                val authCode = AppPreferences.getInstance(activity)?.preferences?.getString("auth_code", "")

                val params = ConversationViewParams().apply {
                    // Uses the largest Int as the day limit.
                    maxDays = Int.MAX_VALUE
                }
                val readOnly = intent.getBooleanExtra("read_only", false)

                // Only an explicit true counts as closed, and MessagingViewModel starts this at
                // false. The closed path skips the welcome message and monitoring.
                if (viewModel.isConversationClosed.value == true) {
                    params.stateToDisplay = ConversationEndState.CLOSE
                    params.isActive = true
                    loadConversationFragment(authCode, params)
                    attachConversationFragment()
                    showNotificationsWarning()
                    return
                }

                params.stateToDisplay = ConversationEndState.OPEN
                val stateToDisplay = ConversationEndState.CLOSE
                // The welcome text follows the same Sosh theme switch used elsewhere in the app.
                val message = if (UrlResolver.useSoshTheme) {
                    applicationContext.resources.getString(R.string.helpme_welcome_message_discussion_sosh)
                } else {
                    applicationContext.resources.getString(R.string.helpme_welcome_message_discussion_orange)
                }
                params.welcomeMessage = LPWelcomeMessage(message).apply {
                    messageFrequency = LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION
                }

                params.isActive = readOnly
                // Identity comparison; params.isActive ends up true either from the read_only extra or
                // when params.stateToDisplay is the CLOSE state.
                if ((!readOnly) && (params.stateToDisplay === stateToDisplay)) {
                    params.isActive = true
                }

                // The warning flag is reset before the new conversation loads, so
                // showNotificationsWarning below reads false.
                activity.putBoolean2("lp_notifications_warning", false)
                val consumerCredentials = ConsumerCredentials(AppSession.getContractsViewModel().getIdTracking(), null) // user
                val consumerCredentialsList = arrayListOf(consumerCredentials)

                val vals = viewModel.customFieldsJson.value
                if (vals.isNotEmpty()) {
                    try {
                        // Square brackets are added around the stored string so one JSON object,
                        // or several separated by commas, parse as a JSONArray. A malformed value
                        // throws here and lands in the catch.
                        var customFields = JSONArray("[${viewModel.customFieldsJson.value.toString()}]")
                        customFields.toString()

                        var monitoringParams = MonitoringParams(null,
                            JSONArray("[${viewModel.customFieldsJson.value.toString()}]"),
                            null)

                        getEngagement(activity,
                            consumerCredentialsList,
                            monitoringParams,
                            ResponseCallback(activity, consumerCredentialsList), false)

                    } catch (e: Exception) {
                        // A failed engagement is only logged, and the conversation fragment is
                        // still loaded and attached below.
                        Log.w("ConversationStartTask", "Monitoring engagement not loaded", e)
                    }
                }
                // Loading comes before attaching because attachConversationFragment works on the
                // fragment this call prepares.
                loadConversationFragment(authCode, params)
                attachConversationFragment()
                showNotificationsWarning()
            }
        }
    }
}
