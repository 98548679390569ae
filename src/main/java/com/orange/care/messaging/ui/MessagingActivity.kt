/*
 * Hosts a messaging conversation. onCreate copies intent extras and contract data into the
 * activity's MessagingViewModel, then either starts the conversation through ConversationStartTask
 * or asks the messaging session to initialize the SDK. loadConversationFragment builds a
 * ConversationFragment from campaign ids that ResponseCallback stores in preferences, and it must
 * run before attachConversationFragment, which adds that fragment to the layout.
 * buildContextInfoJson turns view-model fields into the context array that ResponseCallback sends
 * with its monitoring call. Analytics events are tracked on entry in onCreate and on exit in
 * onDestroy, and the activity is handed to Events in onResume and unregistered in onPause.
 */
package com.orange.care.messaging.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.messaging2.ConversationStartTask
import app.messaging2.EndDiscussionMenuListener
import app.messaging2.MessagingViewModel
import app.config4.UrlResolver
import app.dialog4.PushNotificationDialog
import app.errors.ErrorCode
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.contract2.ErrorNotice
import app.contract2.StringPair
import app.messaging.callbacks.SdkInstanceHolder
import app.broadcast2.Callback2
import app.evdedex.EvdeDexSdk
import app.common.Log2
import logging.SdkLogger
import session.AppSession
import app.chat2.messagingSession
import session.getContractsViewModel
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import app.util5.ContractIds
import app.util5.getBoolean2
import com.orange.care.messaging.ui.AppPreferences.InstanceHolder

import com.evdedex.infra.CampaignInfo
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.stat.model.Param
import com.orange.mysosh.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MessagingActivity : SinglePaneActivity() {

    /**
     * Shared state for the screen. Being a ViewModel, it survives configuration changes, which is
     * why onCreate fills it only when savedInstanceState is null. Several fields hold values
     * unlike their names: conversationId holds the contract's public number, and brandName holds
     * the motif extra.
     */
    val viewModel: MessagingViewModel by viewModels()

    companion object {

        @JvmStatic
        fun createStatParams(selectedTerminalNumber: String?): ArrayList<Param> {
            val statParams = ArrayList<Param>()
            statParams.add(Param("helpmeType", "messaging"))
            selectedTerminalNumber?.let {
                statParams.add(Param("solutionContact", selectedTerminalNumber))
            }
            return statParams
        }

        // Packs the arguments into extras that onCreate reads back, and pendingMessage always goes
        // under key_compaign_id. With isHistory true, only the history flag is stored and skill,
        // motif and the other ids are dropped, so onCreate reads them as null and the screen opens
        // in closed-conversation mode.
        fun buildIntent(
                context: Context,
                contractId: String?,
                skill: String? = null,
                motif: String? = null,
                conversationId: String? = null,
                selectedSousMotif: String? = null,
                selectedDiagnostiqueId: String? = null,
                codeResolution: String? = null,
                pendingMessage : String ? = null,
                isHistory: Boolean = false): Intent {
            val intent = Intent(context, MessagingActivity::class.java)
            ContractIds.putContractIdInIntent(contractId, intent)
            intent.putExtra("key_compaign_id", pendingMessage)
            if (isHistory){
                intent.putExtra("key_is_history", isHistory)
            } else {
                intent.putExtra("key_skill", skill)
                intent.putExtra("key_motif", motif)
                intent.putExtra("key_conversation_id", conversationId)
                intent.putExtra("key_selected_sous_motif", selectedSousMotif)
                intent.putExtra("key_diagnostique_id", selectedDiagnostiqueId)
                intent.putExtra("key_code_resolution", codeResolution)
            }
            return intent
        }

        // Maps query keys onto buildIntent's parameters in order. botmanSession fills the
        // pendingMessage slot, any missing key becomes null, and the result is never a history
        // intent.
        fun createIntentFromQuery(context: Context, contractId: String?, query: Map<String, String>): Intent {
            return buildIntent(
                    context,
                    contractId,
                    query["skill"],
                    query["motif"],
                    query["conversationId"],
                    query["selectedSousMotif"],
                    query["diagnostiqueID"],
                    query["codeResolution"],
                    query["botmanSession"],
                    false
            )
        }
    }

    /**
     * Set by loadConversationFragment, and left null when the SDK is not initialized.
     * attachConversationFragment adds it to the layout and does nothing while it is null.
     */
    var conversationFragment: ConversationFragment? = null

    /**
     * Stores whether the SDK reports an open conversation, then shows a non-cancelable
     * push-notification dialog if isConnected and isConversationClosed are both exactly false,
     * notifications are disabled and the lp_notifications_warning flag is unset. Setting
     * isConnected to true afterwards keeps later calls from showing the dialog again. A null in
     * either view-model value also skips the dialog, because the checks compare with false.
     */
    fun showNotificationsWarning() {
        // Ask the SDK whether a conversation is open and keep the answer in the view model
        EvdeDexSdk.checkOpenConversations(object : Callback2<Boolean, Exception> {
            override fun onSuccess(o: Boolean?) {
                val hasOpenConversation = o as Boolean
                // Writes on Dispatchers.Main whatever thread delivers the callback. The answer
                // goes into isLoading, which onDestroy reads to report an active conversation.
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.isLoading.value = hasOpenConversation
                }
            }

            override fun onError(e: Exception?) {
            }
        })

        if (viewModel.isConnected.value == false && viewModel.isConversationClosed.value == false) {
            val notificationsCompatManager = NotificationManagerCompat.from(this)
            val notificationsEnabled = notificationsCompatManager.areNotificationsEnabled()
            val dontShowAgain = getBoolean2("lp_notifications_warning", false)
            if (!notificationsEnabled && !dontShowAgain) {
                // Prepare a transaction only while the fragment state is not saved
                var ft: FragmentTransaction? = null
                // When the state is already saved, no transaction is built and ft stays null, so
                // the dialog is skipped rather than committed after onSaveInstanceState.
                if (!supportFragmentManager.isStateSaved) {
                    ft = supportFragmentManager.beginTransaction()
                    supportFragmentManager.findFragmentByTag(this.localClassName)?.let { fragment -> ft.remove(fragment) }
                    ft.addToBackStack(null)
                }
                // show notifications warning dialog, replacing a previous one
                if (ft != null) {
                    supportFragmentManager.findFragmentByTag("MessagingNotificationsDialogFragment")?.let { fragment ->
                        (fragment as PushNotificationDialog).dismiss()
                    }
                    val dialog = PushNotificationDialog()
                    dialog.isCancelable = false
                    // show(ft, tag) commits the prepared transaction. That commit also removes the
                    // fragment tagged with localClassName and puts the change on the back stack.
                    dialog.show(ft, "MessagingNotificationsDialogFragment")
                    viewModel.isConnected.value = true
                }
            }
        }
    }

    fun attachConversationFragment() {
        // No fragment is added while the activity is finishing or destroyed.
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // change is then not kept in the saved state.
        if (!this.isFinishing && !this.isDestroyed) {
            val ft = supportFragmentManager.beginTransaction()
            if (conversationFragment != null) {
                ft.add(R.id.root_container, conversationFragment!!, "MyCustomFragment")
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Must run before attachConversationFragment. Campaign info is rebuilt from the ids
     * ResponseCallback stores in preferences. An absent key comes back as an empty string and
     * "".toLong() throws, so the catch yields null info, as it does for any non-numeric id. The
     * fragment is created only when the SDK reports it is initialized; otherwise
     * conversationFragment is reset to null.
     */
    fun loadConversationFragment(authToken: String?, conversationViewParams: ConversationViewParams) {
        var isAppInit: Boolean
        var fragment: ConversationFragment? = null

        var info: CampaignInfo?
        info = try {

            val engagementID = InstanceHolder.getInstance(this)?.preferences?.getString("engagement_id", "")
            val campaignId = InstanceHolder.getInstance(this)?.preferences?.getString("campaign_id", "")
            val interactionId = InstanceHolder.getInstance(this)?.preferences?.getString("interaction_id", "")

            // These null checks fail only when the preference holder or its preferences are null,
            // because getString is given a non-null default.
            if (engagementID != null && campaignId != null && interactionId != null) {
                CampaignInfo().apply {
                    this.mCampaignId = campaignId.toLong()
                    this.mEngagementId = engagementID.toLong()
                    this.mContextId = interactionId
                    this.mConnectorId = null
                    val sessionId = InstanceHolder.getInstance(this@MessagingActivity)?.preferences?.getString("session_id", "")
                    this.mSessionId = sessionId
                    val visitorId = InstanceHolder.getInstance(this@MessagingActivity)?.preferences?.getString("visitor_id", "")
                    this.mVisitorId = visitorId
                }
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }
        // Assigned before the SDK check, so the view params carry the campaign info, or null, in
        // both branches. Whether cInfo is non-null is the flag passed to SdkLogger.report.
        conversationViewParams.campaignInfo = info

        // Get the AuthenticationParams
        val authenticationParams = LPAuthenticationParams()
        authenticationParams.setAuthToken(authToken)
        // ********************************
        //  Get Conversation Fragment

        Log2.info("EvdeDex", "Getting Conversation Fragment")
        val cInfo = conversationViewParams.campaignInfo
        isAppInit = EvdeDexSdk.isInitialized()
        if (!isAppInit) {
            Log2.error("EvdeDex", ErrorCode.ERR_00000119, "SDK is not initialized. Not returning a Conversation Fragment.")
            SdkLogger.report(authenticationParams, cInfo != null, "SDK is not initialized. Not returning a Conversation Fragment.")

        } else {
            SdkLogger.report(authenticationParams, cInfo != null, null)
            // Hand the view params to the SDK, then create the conversation fragment
            SdkInstanceHolder.getInstance().state.viewParams = conversationViewParams
            fragment = ConversationFragment.newInstance(EvdeDexSdk.brandId, authenticationParams, conversationViewParams, false)
        }
        conversationFragment = fragment
    }

    @Throws(JSONException::class)
    fun buildContextInfoJson(): JSONArray {

        val steps = mutableListOf<String>().apply {

            // 1. ctmrinfo (Customer Info)
            val ctmrParams = mutableListOf<String>().apply {
                // accountName takes conversationId, which holds the public number or the fallback
                // text set in onCreate. role takes the motif, and storeNumber takes the session
                // accountId when it is non-empty.
                viewModel.conversationId.value?.let { add("\"accountName\":${JSONObject.quote(it)}") }
                viewModel.brandName.value?.let { add("\"role\":${JSONObject.quote(it)}") }
                AppSession.messagingSession().accountId.takeIf { it.isNotEmpty() }?.let { add("\"storeNumber\":${JSONObject.quote(it)}") }
            }
            add("""
            {
                "type":"ctmrinfo",
                "info":{
                    ${ctmrParams.joinToString(",")}
                }
            }
            """.trimIndent())

            // 2. service (Service Details)
            val serviceParams = mutableListOf<String>().apply {
                // topic, category and serviceId come from the sous-motif, diagnostique and
                // code-resolution extras stored in onCreate.
                viewModel.contactPhone.value?.let { add("\"topic\":${JSONObject.quote(it)}") }
                viewModel.errorMessage.value?.let { add("\"category\":${JSONObject.quote(it)}") }
                viewModel.channelName.value?.let { add("\"serviceId\":${JSONObject.quote(it)}") }
            }

            if(serviceParams.isNotEmpty()){
                add("""
                    {
                        "type":"service",
                        "service":{
                            ${serviceParams.joinToString(",")}
                        }
                    }
                    """.trimIndent())
            }

            // 3. mrktInfo (Marketing Information)
            viewModel.pendingMessage.value?.takeIf { it.isNotEmpty() }?.let { id ->
                add("""
                {
                    "type":"mrktInfo",
                    "info":{
                        "campaignId":${JSONObject.quote(id)}
                    }
                }
                """.trimIndent())
            }
        }

        // Final Assembly as a JSON Array string
        return JSONArray("[${steps.joinToString(",")}]")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent data is copied only on first creation; on recreation the surviving view model
        // already holds it.
        if (savedInstanceState == null) {
            viewModel.userMessage.value = intent?.getStringExtra("ContractIdKey")
            val selectedTerminalNumber: String? = null
            viewModel.pendingMessage.value = intent.getStringExtra("key_compaign_id") ?: ""
            // Without a ContractIdKey extra, userMessage falls back to the cid of the only
            // contract. It stays null when there are zero or several contracts.
            if (viewModel.userMessage.value == null) {
                if (AppSession.getContractsViewModel().contracts != null) {
                    if (AppSession.getContractsViewModel().contracts?.contractItems?.size == 1)
                        viewModel.userMessage.value =
                            AppSession.getContractsViewModel().contracts?.contractItems?.firstOrNull()?.cid
                }
            }
            AppSession.analyticsTracker.track(
                AnalyticsTracker.EventCategory.ACCESS,
                viewModel.userMessage.value,
                AnalyticsTracker.EventStatus.OK,
                createStatParams(selectedTerminalNumber).toMutableList(),
                null
            )
        // retrieve public-number from contractId if not empty (through intent format or no-intent format)
            val contractId = ContractIds.getContractIdFromIntent(intent).takeIf { !it.isNullOrEmpty() }
                ?.takeIf { AppSession.getContractsViewModel().findContractItem(it) != null }

            // The intent's contract id is kept only when it names a known contract item; otherwise
            // the default cid is used. That contract's public number becomes conversationId, or
            // the lp_public_number_not_found text when the number is missing or empty.
            var selectedContractId = contractId.takeIf { !it.isNullOrEmpty() }

            if (TextUtils.isEmpty(selectedContractId)) {
                selectedContractId = AppSession.getContractsViewModel().getDefaultCid()
            }
            var publicNumber =  AppSession.getContractsViewModel().findContractItem(selectedContractId)?.telco?.publicNumber


            viewModel.conversationId.value = if (publicNumber.isNullOrEmpty())getString(R.string.lp_public_number_not_found)else publicNumber

            // Extras are stored under differently named fields: key_skill goes to
            // customFieldsJson, key_motif to brandName, key_conversation_id to ticketNumber,
            // key_selected_sous_motif to contactPhone, key_diagnostique_id to errorMessage, and
            // key_code_resolution to channelName.
            viewModel.customFieldsJson.value = intent.getStringExtra("key_skill")
            viewModel.brandName.value = intent.getStringExtra("key_motif")
            viewModel.ticketNumber.value = intent.getStringExtra("key_conversation_id")
            viewModel.contactPhone.value = intent.getStringExtra("key_selected_sous_motif")
            viewModel.errorMessage.value = intent.getStringExtra("key_diagnostique_id")
            viewModel.channelName.value = intent.getStringExtra("key_code_resolution")
            viewModel.isConversationClosed.value = intent.getBooleanExtra("key_is_history", false)

            // A non-null ticket number overwrites the session accountId, which
            // buildContextInfoJson then sends as storeNumber.
            viewModel.ticketNumber.value?.let { c ->
                AppSession.messagingSession().accountId = c
            }
        }


        // Runs on every creation, including recreation. A hydrated session starts the conversation
        // right away. Otherwise the SDK is initialized unless the session reports it is stopping,
        // in which case nothing starts here.
        if (AppSession.messagingSession().isHydrated) {
            runOnUiThread(ConversationStartTask(this))
        } else {
            if (!AppSession.messagingSession().isSdkStopping) {
                AppSession.messagingSession().initializeSdk()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The end-discussion item exists only while isConversationClosed is exactly false, so
        // history screens get no item. Its whole title is tinted with the theme text color through
        // a span, and clicks go to EndDiscussionMenuListener.
        if (viewModel.isConversationClosed.value == false) {
            val item = menu.add(R.string.helpme_menu_end_discussion)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            val title = applicationContext.resources.getString(R.string.helpme_menu_end_discussion)
            val s = SpannableString(title)
            s.setSpan(
                ForegroundColorSpan(AppUtils.getThemeColor(applicationContext, R.attr.private_ob1_color_text)),
                0,
                s.length,
                0
            )
            item.setTitle(s)
            item.setOnMenuItemClickListener(EndDiscussionMenuListener(this))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The single-pane host shows an IcsProgressFragment as its pane, and ResponseCallback reads
     * this pane's context to reach the preferences.
     */
    override fun onCreatePane(): Fragment {
        return IcsProgressFragment()
    }

    /**
     * The exit state is ACTIVE_CONVERSATION when the open-conversation check stored true in
     * isLoading. Otherwise it is INIT_TRUE_CONVERSATION or INIT_FALSE_CONVERSATION, depending on
     * whether the session is hydrating. The state name is lowercased into the solutionContact
     * param.
     */
    override fun onDestroy() {
        val reconnect = AppSession.messagingSession().isHydrating
        val state = if (viewModel.isLoading.value == true) AnalyticsTracker.ConversationState.ACTIVE_CONVERSATION
        else {
            if (reconnect) AnalyticsTracker.ConversationState.INIT_TRUE_CONVERSATION
            else AnalyticsTracker.ConversationState.INIT_FALSE_CONVERSATION
        }
        AppSession.analyticsTracker.track(
            AnalyticsTracker.EventCategory.EXIT,
            viewModel.userMessage.value,
            AnalyticsTracker.EventStatus.OK,
            createStatParams(state.name.lowercase()).toMutableList(),
            null
        )
        super.onDestroy()
    }

    /**
     * Starts the conversation on the UI thread with the same task as onCreate's hydrated path; the
     * event payload is not used.
     */
    @RuntimeMethodAnnotation
    fun onMessagingGetTokenEvent(event: StringPair?) {
        runOnUiThread(ConversationStartTask(this))
    }

    /**
     * On a token error, the user sees a short toast and the activity closes.
     */
    @RuntimeMethodAnnotation
    fun onMessagingGetTokenErrorEvent(event: ErrorNotice?) {
        Toast.makeText(this, "impossible de démarrer le messaging", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard using the focused view, or a new View when nothing has focus. It then
        // unregisters from Events, and onResume hands the activity to Events again.
        var view = this.getCurrentFocus()
        if (view == null) {
            view = View(this)
        }
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        Events.unregister(this)
    }

    override fun onResume() {
        // The reload flag is set before super.onResume on every resume.
        AppSession.messagingSession().isShouldReload = true
        super.onResume()
        Events.postSafely(this)
        // A closed conversation gets the history title, and a null isConversationClosed counts as
        // live. Live conversations get the sosh or the oem title, depending on
        // UrlResolver.useSoshTheme.
        if (viewModel.isConversationClosed.value ?: false) {
            toolbar?.setTitle(R.string.messaging_history_default_title)
        } else {
            if (UrlResolver.useSoshTheme)
                toolbar?.setTitle(R.string.messaging_default_title_sosh)
            else
                toolbar?.setTitle(R.string.messaging_default_title_oem)
        }
    }

}
