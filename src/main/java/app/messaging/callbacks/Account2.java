package app.messaging.callbacks;

import java.util.HashMap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.orange.mysosh.R;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.messaging.model.AgentData;
import com.evdedex.messaging.background.DownloadFileTask;
import com.evdedex.messaging.background.FileSharingManager;
import documents.DownloadDocumentTask;
import messaging.voice.SaveAudioTask;
import app.upload.AndroidFileAttachment;
import app.upload.FileType;

import app.accounts.AccountsController;
import app.agent.AgentController;
import app.audio.MaskedMessage;
import app.audio.MessageValidator;
import app.audio.AudioUtils;
import app.broadcast2.AnalyticsConfig;
import app.broadcast2.InternetConnectionMonitor;
import app.broadcast2.ReceiverRegistration;
import app.accounts.ConnectionBroadcastReceiver;
import app.chat.InitConfig;
import app.chat.command.QueuedMessageCommand;
import app.chat.command.QueuedImageCommand;
import app.chat.command.QueuedVoiceCommand;
import app.chat.command.SendMessageCommand;
import app.chat.command.SkipSendCommand;
import app.common.Log2;
import app.accounts.AmsReadController;
import app.accounts.ConnectionsController;
import app.conversation2.AmsConnection;
import app.conversation2.BrandAccount;
import app.conversation2.ChatMessage2;
import app.conversation2.ConsumerInfo;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.DialogController;
import app.conversation2.ClearMessagesCallable;
import app.conversation2.DialogModel;
import app.conversation2.ProfileRequest;
import app.conversation2.FileDao;
import app.conversation2.FormRegistry;
import app.conversation2.FormState;
import model.DialogState;
import app.conversation2.MessageAttachment;
import app.files.LoadStatusHolder;
import app.offline.OfflineMessagesManager;
import app.rx.BaseFlowable;
import app.validation.DbEncryptionHelper;
import async.AsyncRequest;
import model.ConversationStatus;
import welcome.WelcomeMessageOrDefault;
import welcome.WelcomeMessageRepository;
import welcome.WelcomeMessageUriBuilder;
import app.accounts.DeviceInfo;
import app.audio.DeviceOsUtils;
import app.conversation2.MessagesCache;
import app.offline.ActiveBrandHolder;
import app.offline.ConversationsCacheTable;
import app.offline.DialogsCacheTable;
import app.offline.OfflineMessagesRepository;
import app.prefs.ProviderPreferences;
import app.provider.ProviderClearer;
import app.provider.ProviderValueReader;
import config.FeatureFlags;
import kotlin.Unit;
import messaging.MessagingNotifier;
import messaging.MessagingTracker;
import storage.AccountSession;
import storage.PreferenceStore;
import message.AccountData;
import messaging.timeout.MessageTimeoutHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messaging SDK's session, one per process (SdkInstanceHolder.state): the brand accounts and
 * their socket connections, the conversation, dialog and message stores, the read-ack controller,
 * the offline messages and the listener the host app's events go through.
 */
public final class Account2 {

    /** Host-app events; SdkInstanceHolder.init sets it to a dispatcher over a no-op listener. */
    public MessagingEventDispatcher listener;
    /** The brand whose conversation is on screen. */
    public String activeBrandId;
    /** How the conversation screen shows the conversation (history range, state, welcome message). */
    public ConversationViewParams viewParams;
    /**
     * Whether agents' rich (structured content) events are parsed (MessagingEvent); the app shows
     * structured content rows and asks for rich outbound messages (PushRequest), so it is on.
     */
    public boolean isRichContentSupported = true;

    public final AccountsController accountsController = new AccountsController();
    public final ConnectionsController connections = new ConnectionsController();
    public final AmsReadController readController = new AmsReadController(this);
    /** Queries the messages of dialogs from the messaging server (QueryMessagesUMSCommand). */
    public final AgentController agentController = new AgentController();
    /** The conversations table. */
    public final ConversationRepository conversationRepository = new ConversationRepository(this);
    /** The dialogs table. */
    public final ConversationService conversationService = new ConversationService(this);
    /** The messages store. */
    public final DialogController messageStore = new DialogController(this);
    public OfflineMessagesManager offlineManager;
    /** The welcome messages of the brands and the delayed profile requests; null until the SDK sets it up. */
    public WelcomeMessageRepository welcomeRepository;
    /** The users table (profiles of the consumer and the agents). */
    public final ConsumerInfo consumerInfo = new ConsumerInfo();
    /** The files table (attachments of messages). */
    public final FileDao fileDao = new FileDao();
    /** The secure forms agents sent, by form id (MessageBatchTask). */
    public final FormRegistry forms = new FormRegistry();

    /** Tells the brands' connections when the device's network is lost or back (ConnectionBroadcastReceiver). */
    public final InternetConnectionMonitor networkMonitor = new InternetConnectionMonitor();

    /** The answers of the satisfaction survey on screen (FeedbackFragment), cleared before a new one is shown. */
    public final FeedbackState feedbackState = new FeedbackState();

    /** The voice messages' player and recorder (SaveAudioTask); initialize sets it up. */
    public AudioUtils audioUtils;

    /** The session's message timeouts (ShutdownTask drops the pending ones): made by initialize, or by a logout before it, and dropped by the logout. */
    public Session session;
    /** The one message timeout queue (its own thread): made with the first session, each later session keeps it. */
    private MessageTimeoutHandler timeoutQueue;

    public final class Session {
        public final MessageTimeoutHandler timeoutHandler = timeoutQueue != null ? timeoutQueue
                : (timeoutQueue = new MessageTimeoutHandler(messageStore.new MessageManagerOwner()));
    }

    /** The rating, yes/no answer (0 yes, 1 no, -1 none) and comment the survey's consumer gave. */
    public static final class FeedbackState {
        public int rating = -1;
        public int answer = -1;
        public String comment;

        public void reset() {
            rating = -1;
            answer = -1;
            comment = null;
        }
    }

    /** Whether the dialog is closed: not kept, or kept in the CLOSE state. */
    public boolean isDialogClosed(final String dialogId) {
        final DialogModel dialog = conversationService.getDialog(dialogId);
        return dialog == null || dialog.state == DialogState.CLOSE;
    }

    /**
     * Clears the conversation history (ClearHistoryConfirmationDialog's confirm button): the stored
     * messages (ClearMessagesCallable, which tells the screen), then the closed dialogs and
     * conversations, each callback logging how many rows went. The brand remembers it, so that its
     * welcome message may stay hidden (InitialMessageRunnable).
     */
    public void clearHistory(final String targetId) {
        PreferenceStore.getInstance().putBoolean("KEY_DID_CLEAR_HISTORY", targetId, true);
        final AsyncRequest<Integer> messages = new AsyncRequest<Integer>(new ClearMessagesCallable(messageStore, targetId));
        messages.callback = new ClearMessagesCallback();
        messages.execute();
        final AsyncRequest<Integer> dialogs = new AsyncRequest<>(() -> conversationService.database.delete(
                "state=?", new String[]{String.valueOf(DialogState.CLOSE.ordinal())}));
        dialogs.callback = new ClearDialogsCallback();
        dialogs.execute();
        final AsyncRequest<Integer> conversations = new AsyncRequest<>(() -> conversationRepository.database.delete(
                "state=?", new String[]{String.valueOf(ConversationStatus.CLOSE.ordinal())}));
        conversations.callback = new ClearConversationsCallback();
        conversations.execute();
    }

    /** The closed dialog is no longer the current one: a message written next starts a new dialog. */
    public static void resetDialog() {
        SdkInstanceHolder.getInstance().state.conversationService.currentDialog = null;
    }

    /** True once the SDK's session exists (SdkInstanceHolder.init). */
    public static boolean isInitialized() {
        return SdkInstanceHolder.getInstance().state != null;
    }

    /**
     * Tells the host app the agent of the conversation (null when not known); the open state of its dialog
     * does not change what is reported.
     */
    /** Tells the host app the agent of the profile, with the open state of its dialog. */
    public void showAgentDetails(final ProfileRequest profile, final boolean dialogOpen) {
        final AgentData agent = new AgentData();
        agent.firstName = profile.firstName;
        agent.lastName = profile.lastName;
        agent.avatarUrl = profile.avatarUrl;
        agent.employeeId = profile.employeeId;
        agent.nickname = profile.nickname;
        agent.agentId = profile.id;
        onAgentDetails(agent, dialogOpen);
    }

    public void onAgentDetails(final AgentData agent, final boolean dialogOpen) {
        if (listener != null) {
            listener.onAgentDetailsChanged(agent);
        }
    }

    /**
     * Sets the SDK up for the host app (MessagingUi.init): the application context its stores and
     * broadcasts use and the brand of the config become the SDK's, the client properties, welcome
     * message repository and offline messages manager are made when missing, the network's changes
     * are heard once (ConnectionBroadcastReceiver), then the config's callback is told the
     * initialization succeeded.
     */
    public void initialize(Context context, InitConfig initConfig, BaseFlowable flowable) {
        AnalyticsConfig.instance.context = context.getApplicationContext();
        if (audioUtils == null) {
            audioUtils = new AudioUtils();
        }
        activeBrandId = initConfig.brandId;
        if (session == null) {
            session = new Session();
        }
        final Context appContext = context.getApplicationContext();
        if (accountsController.connectionFactory == null) {
            accountsController.connectionFactory = newClientProperties(appContext);
        }
        if (welcomeRepository == null) {
            // The welcome messages are kept in the welcome message provider; a scheduled request for a brand
            // is the provider's change broadcast for it (WelcomeMessageReceiver), after the configured delay.
            // The logout drops it, so a new initialization makes it again.
            final ContentResolver resolver = appContext.getContentResolver();
            final WelcomeMessageUriBuilder uriBuilder = new WelcomeMessageUriBuilder(appContext);
            welcomeRepository = new WelcomeMessageRepository(
                    new ProviderPreferences(new ProviderClearer(resolver, uriBuilder), new ProviderValueReader(resolver, uriBuilder)),
                    brandId -> {
                        appContext.sendBroadcast(new Intent("action.welcome.message.changed")
                                .setPackage(appContext.getPackageName()).putExtra("value", brandId));
                        return Unit.INSTANCE;
                    },
                    new WelcomeMessageOrDefault(this),
                    () -> (long) FeatureFlags.getInteger(R.integer.lp_welcome_message_delay_in_seconds));
        }
        // heard in the context given: an earlier initialization's registrations are dropped first
        if (connections.broadcastManager != null) {
            connections.broadcastManager.unregister();
        }
        networkMonitor.unregister();
        ReceiverRegistration.ReceiverFilter filter = new ReceiverRegistration.ReceiverFilter();
        filter.filter.addAction("CONNECTION_CONNECTED");
        filter.filter.addAction("CONNECTION_DISCONNECTED");
        connections.broadcastManager = new ReceiverRegistration(filter, new ConnectionBroadcastReceiver(connections));
        networkMonitor.register();
        if (offlineManager == null) {
            offlineManager = new OfflineMessagesManager(new ActiveBrandHolder(this),
                    new ConversationsCacheTable(conversationRepository), new DialogsCacheTable(conversationService),
                    new OfflineMessagesRepository(PreferenceStore.getInstance(), new MessagingNotifier(this),
                            new MessagingTracker(this), new MessagesCache(messageStore).new OfflineListener()),
                    welcomeRepository);
        }
        if (initConfig.callback != null) {
            initConfig.callback.onSuccess();
        }
    }

    /**
     * The client properties sent with each socket connection (OpenSocketTask's Client-Properties
     * header): the device's fields as the engagement request sends them and the features list, to
     * which OpenSocketTask adds CO_BROWSE when calls are enabled.
     */
    private static DeviceInfo newClientProperties(Context context) {
        final DeviceInfo clientProperties = new DeviceInfo();
        final JSONObject data = new JSONObject();
        try {
            data.put("os", "ANDROID");
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("appVersion", DeviceOsUtils.getHostAppVersion(context));
            data.put("deviceFamily", "MOBILE");
            data.put("features", new JSONArray());
        } catch (JSONException e) {
            Log2.warning("Messaging", "client properties: " + e.getMessage());
        }
        clientProperties.setData(data);
        return clientProperties;
    }

    /** A brand's account and connection are made once; later calls only replace the auth params given. */
    public void initAccount(String brandId, LPAuthenticationParams authParams, ConversationViewParams viewParams) {
        BrandAccount account = accountsController.getAccount(brandId);
        if (account == null) {
            accountsController.accounts.put(brandId, new BrandAccount(brandId, authParams));
            connections.brands.put(brandId, new AmsConnection(brandId, this));
        } else if (authParams != null) {
            account.authParams = authParams;
        }
        // The consumer's chat token (the host app's jwt) is the bearer of the brand's session: the
        // socket signs in with it, and its user id is the brand's consumer (SessionTask).
        if (authParams != null && !TextUtils.isEmpty(authParams.authToken)) {
            accountsController.getAccount(brandId).session.setState(AccountSession.State.AUTHENTICATED,
                    new AccountData(authParams.userId, authParams.authToken, authParams));
        }
        if (viewParams != null) {
            this.viewParams = viewParams;
        }
    }

    public void connect(String brandId, LPAuthenticationParams authParams, ConversationViewParams viewParams, boolean connectInBackground) {
        initAccount(brandId, authParams, viewParams);
        connections.startConnecting(brandId, connectInBackground);
    }

    public Account2() {
        accountsController.accounts = new HashMap<>();
        connections.brands = new HashMap<>();
        connections.brandsById = new HashMap<>();
        connections.messagingController = this;
        forms.forms = new HashMap<>();
    }
    /**
     * The row ids of the messages whose file is being uploaded (files.loadStatus UPLOADING), comma
     * separated; "" when there is none.
     */
    public String getInProgressUploadMessageRowIdsString() {
        final StringBuilder rowIds = new StringBuilder();
        final Cursor cursor = fileDao.database.query("loadStatus = ?", new String[]{"relatedMessageRowID"},
                new String[]{String.valueOf(LoadStatusHolder.LoadStatus.UPLOADING.ordinal())}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (rowIds.length() > 0) {
                        rowIds.append(',');
                    }
                    rowIds.append(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return rowIds.toString();
    }

    /** Sends text in the conversation with its metadata (a date picker's answer, DatePickerResultListener). */
    public void sendMessage(String conversationId, String brandId, String text, MessageCallback metadata) {
        SendMessageCommand command = new SendMessageCommand(this, conversationId, brandId, new MaskedMessage(text, text, false, null));
        command.metadata = metadata;
        command.execute();
    }

    /**
     * Sends the stored message of the event again, off the caller's thread, through
     * ResendMessageCallback: the stored message is loaded (its text decrypted, its MIME type that
     * of its file row's extension) and resent by the given type to the active dialog of the brand
     * on screen. fileRowId is the message's file row, -1 for none. offline is true for the
     * messages written while offline (OfflineMessagesManager); both kinds are sent the same way.
     * Returns the string resource to show for the resend, -1 for none.
     */
    public int resendMessage(final String eventId, final String dialogId, final long fileRowId,
                             final ChatMessage2.MessageType2 type, final boolean offline) {
        final AsyncRequest<ChatMessage2> request = new AsyncRequest<>(() -> {
            ChatMessage2 message = null;
            final Cursor cursor = messageStore.database.query("eventId = ?", null, new String[]{eventId}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        message = DialogController.parse(cursor);
                        message.message = DbEncryptionHelper.decrypt(message.extra, message.message);
                        final MessageAttachment file = fileRowId == -1 ? null : fileDao.findFileById(fileRowId);
                        if (file != null && file.fileType != null) {
                            message.contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.fileType.toLowerCase());
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            if (message == null) {
                Log2.warning("Messaging", "resendMessage: no stored message for event " + eventId);
            }
            return message;
        });
        request.dataCallback = new ResendMessageCallback(this, activeBrandId, type, eventId, fileRowId);
        request.execute();
        return -1;
    }

    // What ResendMessageCallback resends through
    /** The masking of the brand's outgoing messages, made on first use. */
    public final HashMap<String, MessageValidator> maskedStores = new HashMap<>();

    public MessageValidator getMaskedStore(String brandId) {
        MessageValidator store = maskedStores.get(brandId);
        if (store == null) {
            store = new MessageValidator(false, null, null);
            maskedStores.put(brandId, store);
        }
        return store;
    }

    /** Sends the secure form of the invitation again under the stored message's event id, without storing it again. */
    public void sendSecureForm(String invitationId, String eventId) {
        final FormState form = forms.getForm(invitationId);
        final SkipSendCommand command = new SkipSendCommand(form, new MaskedMessage(form.title, form.title, false, null), this);
        command.eventId = eventId;
        command.execute();
    }

    /**
     * Sends the stored file message of the event again as the queued file command of its type
     * over its file row (its file type is the command's fileId, as AddFileMessageCallback stores
     * it; the file row goes in the field its row id callback hands the uploader as the file row),
     * with the caption text. messageTime is the stored message's time.
     */
    public void sendFileMessage(long messageTime, long fileRowId, String brandId, String targetId, String eventId,
                                String caption, FileType fileType) {
        final MessageAttachment file = fileDao.findFileById(fileRowId);
        final String fileId = file != null ? file.fileType : null;
        final String localUrl = file != null ? file.localUrl : null;
        final String preview = file != null ? file.preview : null;
        final String contentType = fileId != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileId.toLowerCase()) : null;
        final MaskedMessage maskedMessage = new MaskedMessage(caption, caption, false, null);
        final SendMessageCommand command;
        if (fileType == FileType.VOICE) {
            final QueuedVoiceCommand voiceCommand = new QueuedVoiceCommand(maskedMessage, brandId, targetId,
                    contentType, localUrl, fileId, contentType, this);
            voiceCommand.rowId2 = fileRowId;
            command = voiceCommand;
        } else if (fileType == FileType.IMAGE) {
            final QueuedImageCommand imageCommand = new QueuedImageCommand(maskedMessage, brandId,
                    targetId, contentType, preview, localUrl, fileId, this);
            imageCommand.retryCount = fileRowId;
            command = imageCommand;
        } else {
            final QueuedMessageCommand documentCommand = new QueuedMessageCommand(maskedMessage, brandId,
                    targetId, contentType, localUrl, fileId, contentType, this);
            documentCommand.lastSequence = fileRowId;
            command = documentCommand;
        }
        command.eventId = eventId;
        command.execute();
    }

    // The download of a message's file (VoiceDownloadClickListener, the list's FileActionCallback)
    /**
     * Downloads the file of a message (its path in the brand's file store, swiftPath) and stores the
     * saved path in its file row: a voice message's as an audio file (SaveAudioTask), any other as a
     * document in the folder named after the conversation (DownloadDocumentTask). The file manager
     * downloads one file at a time.
     */
    public void downloadFile(long messageTime, long fileRowId, String brandId, String targetId, String swiftPath,
                             String conversationId, FileType fileType) {
        AndroidFileAttachment attachment = new AndroidFileAttachment();
        attachment.ownerId = brandId;
        DownloadFileTask task;
        if (fileType == FileType.VOICE) {
            task = new SaveAudioTask(attachment);
        } else {
            DownloadDocumentTask document = new DownloadDocumentTask(attachment);
            document.folder = AnalyticsConfig.instance.context.getFilesDir();
            document.fileName = conversationId;
            document.documentType = fileType;
            task = document;
        }
        task.fileRowId = fileRowId;
        task.remotePath = swiftPath;
        FileSharingManager manager = FileSharingManager.getInstance();
        manager.downloadTasks.add(task);
        manager.processQueue();
    }
}
