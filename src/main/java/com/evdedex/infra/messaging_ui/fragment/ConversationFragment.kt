package com.evdedex.infra.messaging_ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.exceptions.UnsupportedFileException
import com.evdedex.messaging.background.FileSharingManager
import app.audio.MaskedMessage
import app.broadcast2.ForegroundServiceManager
import app.chat.command.SendMessageCommand
import app.chat.ui.WelcomeMessageRunnable
import app.conversation2.ConversationUtils
import app.conversation2.DialogController
import app.conversation2.EmptyConversationListener
import app.conversation2.FullMessageRow
import app.conversation2.ProfileRequest
import app.messaging.callbacks.SdkInstanceHolder
import app.validation.DbEncryptionHelper
import async.TaskExecutor
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.model.LPWelcomeMessage
import com.orange.mysosh.R

/**
 * The conversation of a brand with its adviser: the stored messages of the brand, oldest first,
 * refreshed whenever the message store reports a change while the screen is shown, and (unless
 * read-only) a text field whose messages go out through SendMessageCommand.
 */
class ConversationFragment : Fragment(), DialogController.ConversationListener {

    private lateinit var adapter: ArrayAdapter<String>

    val brandId: String? get() = arguments?.getString(KEY_BRAND_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ListView(context).apply {
            id = R.id.lp_conversation_messages
            adapter = this@ConversationFragment.adapter
            transcriptMode = ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        if (arguments?.getBoolean(KEY_READ_ONLY) != true) {
            val input = EditText(context).apply {
                id = R.id.lp_conversation_input
                setHint(R.string.lp_conversation_input_hint)
            }
            val send = Button(context).apply {
                id = R.id.lp_conversation_send
                setText(R.string.lp_conversation_send)
                setOnClickListener {
                    val text = input.text.toString().trim()
                    val brand = brandId
                    if (text.isNotEmpty() && brand != null) {
                        input.setText("")
                        SendMessageCommand(SdkInstanceHolder.getInstance().state, brand, brand, MaskedMessage(text, text, false, null))
                            .execute()
                    }
                }
            }
            // a document from the device's file chooser goes out as a file message
            val attach = Button(context).apply {
                setText(R.string.lp_accessibility_file)
                setOnClickListener { chooseFile.launch("*/*") }
            }
            root.addView(LinearLayout(context).apply {
                addView(attach)
                addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(send)
            })
        }
        return root
    }

    /** The document chosen is stored, uploaded and sent in the brand's conversation (FileSharingManager). */
    private val chooseFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val brand = brandId
        if (uri != null && brand != null) {
            try {
                FileSharingManager.getInstance().shareDocument(requireContext(), uri, brand)
            } catch (e: UnsupportedFileException) {
                Toast.makeText(requireContext(), R.string.lp_not_supported_file_size, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** A new conversation screen shows the brand's welcome message once, when first started. */
    private var welcomePending = false
    private var welcomeText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        welcomePending = savedInstanceState == null
    }

    override fun onStart() {
        super.onStart()
        val account = SdkInstanceHolder.getInstance().state
        account.messageStore.listener = this
        // The welcome message (its frequency decides; the one the host gave in the view params is
        // the repository's default) is told to this screen, which stores it with the messages.
        val brand = brandId
        // the brand is in the foreground while its conversation is shown: a socket lost then is opened again (EventBus)
        brand?.let { ForegroundServiceManager.getInstance().brands.add(it) }
        if (welcomePending && brand != null) {
            welcomePending = false
            account.welcomeRepository?.getWelcomeMessage(brand)?.let {
                TaskExecutor.execute(WelcomeMessageRunnable(this, account, it, ConversationUtils(account), account.conversationRepository))
            }
        }
        reload()
    }

    override fun onStop() {
        SdkInstanceHolder.getInstance().state.messageStore.listener = EmptyConversationListener()
        ForegroundServiceManager.getInstance().unregisterBrand(brandId)
        super.onStop()
    }

    /** Reads the brand's messages on the database thread and shows their texts. */
    private fun reload() {
        val brand = brandId ?: return
        val store = SdkInstanceHolder.getInstance().state.messageStore
        TaskExecutor.execute {
            val texts = store.loadMessages(DialogController.MessageQueryTarget.TargetId, brand, -1, -1L, -1L)
                .map { DbEncryptionHelper.decrypt(it.message.extra, it.message.message).orEmpty() }
            view?.post {
                adapter.clear()
                adapter.addAll(texts)
                welcomeText?.takeIf { it !in texts }?.let { adapter.insert(it, 0) }
            }
        }
    }

    /** Opens the link of a URL row that has no click action (ActionResolver.fragment) in the app that views it. */
    fun X(url: String, options: Bundle?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), options)
    }

    override fun onReadAck(lastReadSequenceNumber: Long, lastSendSequenceNumber: Long) = reload()

    override fun onMessageSent(resultKey: String, updatedMessage: FullMessageRow) = reload()

    override fun onSequenceRead(sequenceNumber: Long, dialogId: Long) = reload()

    override fun onDialogOpened(dialogId: String) = reload()

    override fun onMessageReceived(message: FullMessageRow) = reload()

    override fun onMessagesLoaded(newData: ArrayList<FullMessageRow>) = reload()

    override fun onWelcomeMessage(conversation: FullMessageRow, message: LPWelcomeMessage, callback: ConversationUtils.DialogCallback) {
        // the welcome message is shown at once (until the store reads it back) and stored with the
        // conversation's messages
        welcomeText = DbEncryptionHelper.decrypt(conversation.message.extra, conversation.message.message)
        callback.onResult(true)
        reload()
    }

    override fun onMessageUpdated(message: FullMessageRow) = reload()

    override fun onConnectionChanged(connected: Boolean) {}

    override fun onMessageRemoved(message: FullMessageRow) = reload()

    override fun onDialogClosed(id: String) = reload()

    override fun onUserUpdated(user: ProfileRequest) {}

    override fun onMessagesListed(newData: List<FullMessageRow>) = reload()

    override fun onTyping(dialogState: Long, originatorId: String) {}

    override fun onHistoryCleared() = reload()

    override fun onRefreshRequested() = reload()

    override fun onErrorCode(error: Int) {}

    override fun onDialogsUpdated() = reload()

    override fun onError(errorData: String) {}

    companion object {
        private const val KEY_BRAND_ID = "brand_id"
        private const val KEY_AUTH = "auth_params"
        private const val KEY_VIEW_PARAMS = "view_params"
        private const val KEY_READ_ONLY = "read_only"

        @JvmStatic
        fun newInstance(brandId: String?, authParams: LPAuthenticationParams?, viewParams: ConversationViewParams?,
                        readOnly: Boolean): ConversationFragment =
            ConversationFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BRAND_ID, brandId)
                    putParcelable(KEY_AUTH, authParams)
                    putParcelable(KEY_VIEW_PARAMS, viewParams)
                    putBoolean(KEY_READ_ONLY, readOnly)
                }
            }
    }
}
