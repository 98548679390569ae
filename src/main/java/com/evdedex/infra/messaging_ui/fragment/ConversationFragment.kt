package com.evdedex.infra.messaging_ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import app.messages.list.ScrollButtonClickListener
import attachment.MenuCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.exceptions.UnsupportedFileException
import com.evdedex.messaging.background.FileSharingManager
import com.evdedex.messaging.welcome.WelcomeMessageReceiver
import app.audio.MaskedMessage
import app.broadcast.HybridActionReceiver
import app.broadcast2.ForegroundServiceManager
import app.chat.command.SendMessageCommand
import app.chat.request.CsatRequest
import app.broadcast2.ReceiverRegistration
import app.chat.ui.CameraPermissionCallback
import app.chat.ui.ConnectionBroadcastReceiver
import app.chat.ui.ConversationConnectionReceiver
import app.chat.ui.ConversationUpdateReceiver
import app.chat.ui.ConversationViewCallback
import app.chat.ui.DatePickerResultListener
import app.chat.ui.FragmentRefHolder
import app.chat.ui.ErrorDialogReceiver
import app.chat.ui.FragmentRefCallback
import app.chat.ui.OffHoursBroadcastReceiver
import app.chat.ui.TtrBroadcastReceiver
import app.chat.ui.WelcomeMessageRunnable
import app.conversation2.ConversationUtils
import app.conversation2.DialogController
import app.conversation2.EmptyConversationListener
import app.conversation2.FullMessageRow
import app.conversation2.ProfileRequest
import app.messages.list.LoaderHolder
import app.messages.list.NewWelcomeMessageRunnable
import app.messaging.callbacks.SdkInstanceHolder
import app.quarara.FragmentReceiverHelper
import app.socket.SocketManager
import app.ttr.TtrPresenter
import async.TaskExecutor
import attachment.MenuButtonClickListener
import attachment.MenuCloseClickListener
import attachment.MenuFocusChangeListener
import attachment.MenuKeyListener
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.model.LPWelcomeMessage
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage
import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView
import com.orange.mysosh.R
import config.FeatureFlags
import java.io.File
import java.lang.ref.WeakReference
import app.appointment2.AppointmentSchedulerFragment
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo

/**
 * The conversation of a brand with its adviser: the connection banner (ConnectionStatusController),
 * the message list (ChatMessageListRecyclerView and its MessagesAsListAdapter), refreshed whenever
 * the message store reports a change while the screen is shown, and a text
 * field whose messages go out through SendMessageCommand. While shown it hears the SDK's connection
 * broadcasts (ConversationConnectionReceiver, ConnectionBroadcastReceiver).
 */
class ConversationFragment : Fragment(), DialogController.ConversationListener, AttachmentMenu.b_2,
    ConversationViewCallback {

    val brandId: String? get() = arguments?.getString(KEY_BRAND_ID)

    /** The conversation's target: the brand (the broadcasts' BROADCAST_KEY_BRAND_ID and CONVERSATION_TARGET_ID). */
    @JvmField
    var conversationId: String? = null

    @JvmField
    var dialogId: String? = null

    @JvmField
    var authParams: LPAuthenticationParams? = null

    @JvmField
    var viewParams: ConversationViewParams? = null

    @JvmField
    var socketReady = false

    @JvmField
    var socketOpen = false

    @JvmField
    var authCompleted = false

    @JvmField
    var messageList: ChatMessageListRecyclerView? = null

    @JvmField
    var progressBar: ProgressBar? = null

    lateinit var contentView: View

    lateinit var connectionStatus: ConnectionStatusController

    /** Whether the platform's connection is up to date (its AMS connection): the send button follows it. */
    inner class ConnectionState {
        var amsConnected = false

        /** Messages can be written while connected or, with offline messaging, kept until connected. */
        fun notifyChanged() {
            view?.findViewById<View>(R.id.lp_conversation_send)?.isEnabled =
                amsConnected || FeatureFlags.isEnabled(R.bool.lp_is_offline_messaging_enabled)
        }
    }

    @JvmField
    val connectionState = ConnectionState()

    private val receivers = ArrayList<ReceiverRegistration>()

    /** The time-to-respond and off-hours messages of the conversation. */
    @JvmField
    var ttrPresenter: TtrPresenter? = null

    /** The dialog whose satisfaction survey was last offered after closing (ClearSnackbarRunnable sets it). */
    @JvmField
    var csatConversationId: String? = null

    private val welcomeReceiver = WelcomeMessageReceiver(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        contentView = root
        connectionStatus = ConnectionStatusController(context, null).also { it.conversationFragment = this }
        root.addView(connectionStatus)
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
        root.addView(progressBar)
        // the advisers' hours, while they are away (OffHoursBroadcastReceiver)
        root.addView(TextView(context).apply {
            id = R.id.lpmessaging_ui_off_hours_view
            visibility = View.GONE
        })
        messageList = ChatMessageListRecyclerView(context, null).apply {
            id = R.id.lpui_recycler_view
            loader.brandId = brandId
            // the list's rows and handlers reach this screen (AppointmentHandler)
            loader.adapter.fragmentCallback = this@ConversationFragment
            // the rows' click actions run on this screen (a link row's page opens here)
            loader.adapter.bubbleActionListener.fragment = this@ConversationFragment
            loader.adapter.recyclerStateHolder.contextRef = WeakReference(context)
            loader.adapter.recyclerStateHolder.conversationViewCallback = this@ConversationFragment
        }
        root.addView(messageList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Shown while the list is above its last row (MessagesScrollListener), it scrolls down (ScrollButtonClickListener)
        root.addView(ScrollDownButton(context).also {
            messageList!!.adapter.callbackRef = WeakReference(it)
            it.setOnClickListener(ScrollButtonClickListener(messageList!!.adapter))
        })
        // Shown while the list, filtered by the conversation's state, holds no message (MessagesAsListLoader.checkFilteredEmptyState)
        root.addView(TextView(context).apply {
            setText(R.string.lp_conversation_filtered_empty)
            visibility = View.GONE
        }.also { messageList?.loader?.emptyStateView = it })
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
        // the attach button opens the attachment menu: its file button shows the device's file chooser (a document
        // chosen goes out as a file message), its camera button opens the camera
        val menu = AttachmentMenu(context, null)
        menu.i = this
        menu.c = ImageView(context).apply {
            setImageResource(R.drawable.lp_messaging_dummy_file_thumbnal)
            contentDescription = getString(R.string.lp_accessibility_file)
            setOnClickListener(MenuButtonClickListener(menu, 0))
        }
        menu.d = ImageView(context).apply {
            setImageResource(R.drawable.lpmessaging_ui_ic_camera)
            contentDescription = getString(R.string.lp_attachment_camera)
            setOnClickListener(MenuCloseClickListener(menu))
        }
        menu.addView(menu.c, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START))
        menu.addView(menu.d, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        // open, it holds the focus: the back key, or another view taking the focus, closes it
        menu.isFocusableInTouchMode = true
        menu.setOnKeyListener(MenuKeyListener(menu))
        menu.onFocusChangeListener = MenuFocusChangeListener(menu)
        menu.a()
        root.addView(menu)
        val attach = Button(context).apply {
            setText(R.string.lp_attach)
            setOnClickListener { menu.k = true; menu.visibility = View.VISIBLE; menu.requestFocus() }
        }
        root.addView(AmsEnterMessage(context).also { enterMessage = it }.apply {
            addView(attach)
            addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        })
        ttrPresenter = TtrPresenter(requireActivity(), resources, root, FragmentRefCallback(this))
        return root
    }

    /** The document chosen is stored, uploaded and sent in the brand's conversation (FileSharingManager). */
    private val chooseFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val brand = brandId
        if (uri != null && brand != null) {
            try {
                FileSharingManager.getInstance().shareDocument(requireContext(), uri, brand)
            } catch (e: UnsupportedFileException) {
                // the upload's error (its message) says why: a file too large blocks the screen with a dialog
                ErrorDialogReceiver(this).handle(requireContext(), Intent().putExtra("KEY_FILE_UPLOAD_ERROR", e.message))
            }
        }
    }

    /** A new conversation screen shows the brand's welcome message once, when first started. */
    private var welcomePending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        welcomePending = savedInstanceState == null
        conversationId = brandId
        dialogId = brandId
        authParams = arguments?.getParcelable(KEY_AUTH)
        viewParams = arguments?.getParcelable(KEY_VIEW_PARAMS)
        // the date picker's answer (DatePickerFragment, shown over the list) is sent in the conversation
        childFragmentManager.setFragmentResultListener("DatePickerKey", this, DatePickerResultListener(this))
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
        // the screen hears the socket's broadcasts while shown: its state, the banner's
        listen(ConversationConnectionReceiver(this), *CONVERSATION_ACTIONS)
        listen(ConnectionBroadcastReceiver(connectionStatus), *STATUS_ACTIONS)
        listen(OffHoursBroadcastReceiver(ttrPresenter, 1), "BROADCAST_UPDATE_CONVERSATION_OFF_HOURS")
        listen(TtrBroadcastReceiver(ttrPresenter, 1), "BROADCAST_UPDATE_CONVERSATION_TTR")
        listen(OffHoursBroadcastReceiver(this, 0), "BROADCAST_QUARARA_RECEIVED")
        listen(ConversationUpdateReceiver(this), "BROADCAST_UPDATE_CONVERSATION_CLOSED", "BROADCAST_UPDATE_CSAT_CONVERSATION")
        // a changed welcome message (the welcome message provider's broadcast) is shown
        ContextCompat.registerReceiver(requireContext(), welcomeReceiver, IntentFilter("action.welcome.message.changed"),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        listenToHybridActions()
        reload()
    }

    /** Registers [handler] for the SDK's broadcasts of [actions] until the screen stops. */
    private fun listen(handler: ReceiverRegistration.IntentHandler, vararg actions: String) {
        receivers += ReceiverRegistration(ReceiverRegistration.ReceiverFilter().apply {
            for (action in actions) filter.addAction(action)
        }, handler)
    }

    override fun onStop() {
        receivers.forEach { it.unregister() }
        receivers.clear()
        requireContext().unregisterReceiver(welcomeReceiver)
        requireActivity().unregisterReceiver(hybridReceiver)
        SdkInstanceHolder.getInstance().state.messageStore.listener = EmptyConversationListener()
        ForegroundServiceManager.getInstance().unregisterBrand(brandId)
        super.onStop()
    }

    /** Reads the brand's messages again into the list (also TtrBroadcastReceiver's kind 0, which nothing registers). */
    fun reload() {
        messageList?.reload()
    }

    /** The socket became ready (or not): the list is read again once it is. */
    fun onSocketReadyChanged(ready: Boolean) {
        if (ready) reload()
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
        // the list places the welcome (NewWelcomeMessageRunnable), which then is stored with the conversation's
        // messages or, where the list's rows leave no place for it, deleted; then the list reads them again
        messageList?.loader?.let { loader ->
            loader.runOnUiThread(NewWelcomeMessageRunnable(LoaderHolder(loader), conversation, callback, message))
            loader.runOnUiThread { reload() }
        }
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

    // ---- Closing and its satisfaction survey (ConversationUpdateReceiver, CsatAvailableCallback, FeedbackFragment) ----

    /** The screen itself, as ConversationUpdateReceiver reads its conversation (params.fragment). */
    @JvmField
    val params = FragmentRefHolder(this)

    /** The input bar; hidden while the survey is shown. */
    @JvmField
    var enterMessage: AmsEnterMessage? = null

    /** The adviser's or brand's name of the conversation (none once it is closed). */
    @JvmField
    var brandName: String? = null

    /** Told when a screen (the survey) is shown over the conversation; the app sets none. */
    interface ChildScreenHost {
        fun onChildScreenShown(shown: Boolean, fragment: Fragment)
    }

    @JvmField
    var childScreenHost: ChildScreenHost? = null

    /** The survey and the call screen are shown over the list, in this container. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as ViewGroup
        root.addView(FrameLayout(view.context).apply { id = R.id.lpui_fragment_child_container }, root.indexOfChild(messageList) + 1)
        if (enterMessage == null) enterMessage = AmsEnterMessage(view.context)
    }

    fun setInputVisible(visible: Boolean) {
        enterMessage?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The survey offered last is forgotten (CsatAvailableCallback sets it again). */
    fun resetCsatState() {
        csatConversationId = null
    }

    /** Nothing is loading any more once the conversation is closed. */
    fun resetPendingState() {
        progressBar?.visibility = View.GONE
    }

    fun setConversationBrand(name: String?, fromAgent: Boolean) {
        brandName = name
    }

    /** The conversation again, without the survey over it, with its input bar. */
    fun showConversationPanel() {
        removeChildFragment(findFeedbackFragment())
        setInputVisible(true)
    }

    fun hideQuararaFragment() = removeChildFragment(childFragmentManager.findFragmentByTag("QuararaFragment"))

    fun findFeedbackFragment(): Fragment? = childFragmentManager.findFragmentByTag("FeedbackFragment")

    fun removeChildFragment(fragment: Fragment?) {
        if (fragment != null) childFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /** The survey's rating and yes/no answer (SubmitClickListener): kept, and told to the host app. */
    fun submitRating(rating: Int, answer: Int) {
        val account = SdkInstanceHolder.getInstance().state
        account.feedbackState.rating = rating
        account.feedbackState.answer = answer
        account.listener.onCsatSubmitted(rating, csatConversationId)
        // and sent to the platform: the stars chosen out of the survey's stars, the survey shown (CSAT status 2)
        SocketManager.getInstance().sendRequest(CsatRequest(account.accountsController.getConnectionUrl(brandId)).apply {
            conversationId = csatConversationId
            this.rating = rating
            maxRating = findFeedbackFragment()?.view?.findViewById<ViewGroup>(R.id.lpmessaging_ui_feedback_stars)?.childCount ?: 0
            feedback = 2
        })
    }

    fun submitComment(rating: Int, comment: String?) {
        SdkInstanceHolder.getInstance().state.feedbackState.comment = comment
    }

    /**
     * A file row's open-or-download action (FileActionCallback): a file already saved opens in the
     * app that views its type, else it is downloaded into its file row (Account2.downloadFile).
     */
    fun S(fileType: app.upload.FileType, localUrl: String?, swiftPath: String?, messageTime: Long, fileRowId: Long, conversationId: String?) {
        if (!localUrl.isNullOrEmpty()) {
            val file = File(localUrl)
            val uri = androidx.core.content.FileProvider.getUriForFile(requireContext(), "com.orange.mysosh.fileprovider", file)
            val type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            return
        }
        SdkInstanceHolder.getInstance().state.downloadFile(messageTime, fileRowId, brandId, this.conversationId, swiftPath, conversationId, fileType)
    }

    // ---- The camera and the screen's permission requests (CameraPermissionCallback,
    // RecordAudioPermissionCallback, PermissionResultCallback) ----

    /** True while a permission asked by the screen waits for the user's answer. */
    @JvmField
    var permissionPending = false

    /** True while the camera waits for its permission. */
    @JvmField
    var cameraPending = false

    /** Runs once the permissions asked together are all granted (PermissionResultCallback). */
    @JvmField
    var pendingAction: Runnable? = null

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraPermissionCallback(this))

    /** The picture taken is stored and sent in the brand's conversation, as a chosen document is. */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { picture: Bitmap? ->
        val brand = brandId
        if (picture != null && brand != null) {
            val file = File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            FileSharingManager.getInstance().shareDocument(requireContext(), Uri.parse(file.path), brand)
        }
    }

    override fun showFileChooser() = chooseFile.launch("*/*")

    /** A picture from the device's photos goes out as a chosen document does (HybridActionReceiver). */
    fun openPhotoPicker() = chooseFile.launch("image/*")

    /** True while the hybrid SDK shows the conversation read-only, without its input bar (HybridActionReceiver). */
    @JvmField
    var readOnly = false

    /** Takes a picture with the camera, once its permission is granted (asked first otherwise). */
    override fun openCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPending = false
            takePicture.launch(null)
        } else if (!permissionPending) {
            permissionPending = true
            cameraPending = true
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /** The date picker goes, as it came (AppointmentHandler: in the child container, on the back stack). */
    fun dismissPicker() {
        childFragmentManager.popBackStack("DatePickerFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    // ---- The appointment slots offered in the conversation (AppointmentHandler) ----

    /** The slots open in the scheduler over the list, without the input bar, as the survey is. */
    fun showAppointmentScheduler(info: LPAppointmentInfo?) {
        val scheduler = AppointmentSchedulerFragment().apply { arguments = Bundle().apply { putParcelable("LPAppointmentInitInfo", info) } }
        childFragmentManager.beginTransaction().add(R.id.lpui_fragment_child_container, scheduler, "AppointmentSchedulerFragment")
            .addToBackStack("AppointmentSchedulerFragment").commit()
        setInputVisible(false)
    }

    // ---- The conversation's header (ConversationInfoCallback) and the hybrid SDK's actions (HybridActionReceiver) ----

    /** The header above the conversation: the adviser's or brand's name and picture, and the conversation it shows. */
    interface Header {
        fun updateHeader(name: String?, imageUrl: String?)
        fun loadConversation(conversationId: String?)
    }

    /** The app sets none. */
    @JvmField
    var header: Header? = null

    /** The hybrid SDK's file chooser, camera, photo picker and read-only mode on this screen, heard while it is shown. */
    private val hybridReceiver = HybridActionReceiver(this)

    private fun listenToHybridActions() = FragmentReceiverHelper.registerFragmentReceiver(requireActivity(), hybridReceiver,
        IntentFilter().apply {
            listOf("action.show_file_chooser", "action.open_camera", "action.open_photo_picker", "action.change_view_mode").forEach(::addAction)
        }, null)

    // ---- The list's scroll-down button ----

    /** Above the list's last row it shows (reset); at the last row it goes (dismiss). */
    class ScrollDownButton(context: Context) : AppCompatButton(context), MenuCallback {
        init {
            setText(R.string.lp_scroll_down)
            visibility = View.GONE
        }

        override fun dismiss() {
            visibility = View.GONE
        }

        override fun reset() {
            visibility = View.VISIBLE
        }

        /** Called by nothing. */
        override fun showPage(index: Int, text: String?) {}
    }

    companion object {
        private const val KEY_BRAND_ID = "brand_id"
        private const val KEY_AUTH = "auth_params"
        private const val KEY_VIEW_PARAMS = "view_params"
        private const val KEY_IN_ACTIVITY = "in_activity"
        private val CONVERSATION_ACTIONS = arrayOf("BROADCAST_KEY_SOCKET_READY_ACTION", "BROADCAST_AMS_CONNECTION_UPDATE_ACTION",
            "BROADCAST_KEY_AUTH_COMPLETED_ACTION", "BROADCAST_SOCKET_OPEN_ACTION")
        private val STATUS_ACTIONS = arrayOf("BROADCAST_SOCKET_OPEN_ACTION", "BROADCAST_START_CONNECTING",
            "BROADCAST_KEY_SOCKET_READY_ACTION", "BROADCAST_CONNECTING_TO_SERVER_ERROR", "CONNECTION_DISCONNECTED")

        /** inActivity: shown in the chat library's own ConversationActivity (FragmentInitTask), not in the app's MessagingActivity. */
        @JvmStatic
        fun newInstance(brandId: String?, authParams: LPAuthenticationParams?, viewParams: ConversationViewParams?,
                        inActivity: Boolean): ConversationFragment =
            ConversationFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_BRAND_ID, brandId)
                    putParcelable(KEY_AUTH, authParams)
                    putParcelable(KEY_VIEW_PARAMS, viewParams)
                    putBoolean(KEY_IN_ACTIVITY, inActivity)
                }
            }
    }
}
