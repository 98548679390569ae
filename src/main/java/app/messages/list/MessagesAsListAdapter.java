package app.messages.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import java.lang.ref.WeakReference;

import actions.ActionResolver;
import ams.voice.AmsConsumerFileViewHolder;
import ams.voice.VoiceDownloadState;
import ams.voice.VoiceProgressListener;
import ams.voice.VoiceViewHolder;
import attachment.MenuCallback;

import com.orange.mysosh.R;

import app.chat.holder.BubbleViewHolder;
import app.chat.holder.MessageViewHolder;
import app.chat.listeners.GenericMessageBindingsKtKt;
import app.chat.listeners.MessageBindingsKtKt;
import app.chat.ui2.AgentFileViewHolder;
import actions.ActionResolver;
import app.chat.ui.ConversationViewCallback;
import app.chat.ui2.AgentBubbleViewHolder;
import app.chat.ui2.AgentStructuredContentViewHolder;
import app.messaging.callbacks.SdkInstanceHolder;
import app.chat.ui2.AgentTextViewHolder;
import app.chat.ui2.LinkPreviewViewHolder;
import app.chat.listeners.BaseMessageViewHolder;
import app.chat.view.ConversationSeparatorViewHolder;
import app.chat.view.SeparatorViewHolder;
import app.chat.view.TextMessageViewHolder;
import app.conversation2.ChatMessage2;
import app.conversation2.ChatMessage2.MessageType2;
import app.conversation2.FullMessageRow;
import app.upload.FileType;

/**
 * The adapter of the conversation's message list (ChatMessageListRecyclerView): one row a stored
 * message, in the view holder of its type: the consumer's and the agent's bubbles (with the
 * agent's name and avatar, its text's links), the date headers and the separator
 * of a closed conversation (its text and line) and of a closed dialog (its line).
 */
public final class MessagesAsListAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    static final int CONSUMER = 0;
    static final int AGENT = 1;
    static final int CONVERSATION_SEPARATOR = 2;
    static final int DIALOG_SEPARATOR = 3;
    /** The agent's link row, shown in its card (LinkPreviewViewHolder). */
    static final int AGENT_LINK = 4;
    /** The agent's structured content, drawn by AgentStructuredContentViewHolder. */
    static final int AGENT_STRUCTURED_CONTENT = 5;
    /** The agent's image and document, in their file row (AgentFileViewHolder). */
    static final int AGENT_IMAGE = 6;
    static final int AGENT_DOCUMENT = 7;
    /** The consumer's voice message, in its player row (VoiceViewHolder). */
    static final int CONSUMER_VOICE = 8;
    /** The consumer's image and document, in her file row (AmsConsumerFileViewHolder). */
    static final int CONSUMER_IMAGE = 9;
    static final int CONSUMER_DOCUMENT = 10;

    public final MessagesAsListLoader messageList;
    /** The list the rows are shown in (the loader's). */
    public final WeakReference<ChatMessageListRecyclerView> viewRef;
    /** The unread summary's menu, hidden at the list's bottom and shown above it (MessagesScrollListener). */
    public WeakReference<MenuCallback> callbackRef = new WeakReference<>(null);
    /** The first and last rows in view at the last scroll, and the furthest last row seen. */
    public int lastScrollTarget = -1;
    public int historyOffset = -1;
    public int unreadBadgeOffset;
    /** Accessibility focus goes to the last message (or the unread one) once the list settles. */
    public boolean shouldFocusLastMessage;
    public boolean shouldFocusUnreadBanner;
    public boolean scrollToBottomPending;
    /** The row whose accessibility event was last sent, and that event's type. */
    public Pair<View, Integer> lastFocusedView;

    // ---- The conversation screen the list is shown in (ConversationFragment sets it; AppointmentHandler) ----
    public ConversationViewCallback fragmentCallback;
    public final RecyclerStateHolder recyclerStateHolder = new RecyclerStateHolder();

    /** The screen's context and the screen, held for the list's handlers. */
    public static final class RecyclerStateHolder {
        public WeakReference<Context> contextRef = new WeakReference<>(null);
        public ConversationViewCallback conversationViewCallback;
    }
    /**
     * What a click or long click on a file row does instead of opening it (FileMessageClickListener,
     * MessageLongClickListener); the app hands in none, so the rows keep their own actions.
     */
    public ActionResolver bubbleActionListener = new ActionResolver() {
        @Override
        public boolean hasClickAction() {
            return false;
        }

        @Override
        public boolean isLinkHandlingDisabled() {
            return false;
        }

        @Override
        public Runnable resolveClick(int messageTime, Object holder, Object file) {
            return null;
        }

        @Override
        public Runnable resolveLongClick(int messageTime, Object holder, Object file) {
            return null;
        }
    };

    /** A quick reply was tapped (QuickRepliesViewBuilder), and the list drawn again. */
    public boolean quickReplyClicked;

    public MessagesAsListAdapter(MessagesAsListLoader messageList) {
        this.messageList = messageList;
        this.viewRef = messageList.viewRef;
    }

    /** The first row in view (-1: none). */
    public int getFirstVisiblePosition() {
        RecyclerView list = viewRef.get();
        return list != null && list.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() : -1;
    }

    /** The last row in view (-1: none). */
    public int getLastVisiblePosition() {
        RecyclerView list = viewRef.get();
        return list != null && list.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() : -1;
    }

    /** Shows the last row. */
    public void scrollToBottom() {
        RecyclerView list = viewRef.get();
        if (list != null && getItemCount() > 0) {
            list.scrollToPosition(getItemCount() - 1);
        }
    }

    /** Shows the first unread row, or the last row when all are read. */
    public void scrollToUnreadBanner() {
        RecyclerView list = viewRef.get();
        if (list != null && messageList.unreadIndex >= 0) {
            list.scrollToPosition(messageList.unreadIndex);
        } else {
            scrollToBottom();
        }
    }

    /**
     * After this delay, accessibility focus goes to the row asked for (the first unread one or the
     * last), once.
     */
    public void moveAccessibilityFocus(RecyclerView list, long delayMs) {
        if (!shouldFocusLastMessage) {
            return;
        }
        list.postDelayed(() -> {
            if (!shouldFocusLastMessage) {
                return;
            }
            int position = shouldFocusUnreadBanner && messageList.unreadIndex >= 0 ? messageList.unreadIndex : getItemCount() - 1;
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                shouldFocusLastMessage = false;
                holder.itemView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        }, delayMs);
    }

    @Override
    public int getItemCount() {
        return messageList.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        MessageType2 type = messageList.messages.get(position).message.type;
        if (type == MessageType2.CONSUMER_VOICE) {
            return CONSUMER_VOICE;
        }
        if (type == MessageType2.CONSUMER_IMAGE) {
            return CONSUMER_IMAGE;
        }
        if (type == MessageType2.CONSUMER_DOCUMENT) {
            return CONSUMER_DOCUMENT;
        }
        if (MessageType2.isConsumerMessage(type)) {
            return CONSUMER;
        }
        if (type == MessageType2.SYSTEM_DIALOG_RESOLVED) {
            return DIALOG_SEPARATOR;
        }
        if (type == MessageType2.AGENT_URL) {
            return AGENT_LINK;
        }
        if (type == MessageType2.AGENT_STRUCTURED_CONTENT) {
            return AGENT_STRUCTURED_CONTENT;
        }
        if (type == MessageType2.AGENT_IMAGE || type == MessageType2.AGENT_DOCUMENT) {
            return type == MessageType2.AGENT_IMAGE ? AGENT_IMAGE : AGENT_DOCUMENT;
        }
        return MessageType2.isSystemType(type) || type == MessageType2.DATE_HEADER ? CONVERSATION_SEPARATOR : AGENT;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case CONSUMER:
                return new TextMessageViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_consumer, parent, false));
            case CONVERSATION_SEPARATOR:
                return new ConversationSeparatorViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_conversation_separator, parent, false));
            case DIALOG_SEPARATOR:
                return new SeparatorViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_dialog_separator, parent, false));
            case AGENT_LINK:
                LinkPreviewViewHolder link = new LinkPreviewViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent_url, parent, false));
                link.isLinkCard = true;
                return link;
            case AGENT_STRUCTURED_CONTENT:
                return new AgentStructuredContentViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent_structured_content, parent, false),
                        SdkInstanceHolder.getInstance().state.activeBrandId);
            case AGENT_IMAGE:
            case AGENT_DOCUMENT:
                return new AgentFileViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent_file, parent, false),
                        viewType == AGENT_IMAGE ? MessageType2.AGENT_IMAGE : MessageType2.AGENT_DOCUMENT);
            case CONSUMER_VOICE:
                return createVoiceRow(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_consumer_voice, parent, false));
            case CONSUMER_IMAGE:
            case CONSUMER_DOCUMENT:
                return createFileRow(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_consumer_file, parent, false),
                        viewType == CONSUMER_IMAGE ? MessageType2.CONSUMER_IMAGE : MessageType2.CONSUMER_DOCUMENT);
            default:
                return new AgentTextViewHolder(inflater.inflate(R.layout.lpmessaging_ui_chat_bubble_agent, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        FullMessageRow row = messageList.messages.get(position);
        ChatMessage2 message = row.message;
        // the row's position, which MessageAccessibilityDelegate reads
        holder.itemView.setTag(R.id.lp_messages_as_list_view_holder_position_key, position);
        if (holder instanceof VoiceViewHolder) {
            setVoiceFile((VoiceViewHolder) holder, row);
        }
        holder.bind(fileState(row), message);
        if (holder instanceof AmsConsumerFileViewHolder) {
            setFileRow((AmsConsumerFileViewHolder) holder, row);
        }
        if (holder instanceof AgentStructuredContentViewHolder) {
            // The adviser's name, avatar and time, then the content drawn from its JSON
            AgentStructuredContentViewHolder content = (AgentStructuredContentViewHolder) holder;
            content.onDialogClosed(row.agentAvatar);
            content.onAgentJoined(row.agentNickName);
            content.setTimestamp(message.timeStamp);
            MessageType2 previous = position > 0 ? messageList.messages.get(position - 1).message.type : null;
            boolean previousConsumer = previous != null && MessageType2.isConsumerMessage(previous);
            boolean previousAgent = previous != null && !previousConsumer && getItemViewType(position - 1) != CONVERSATION_SEPARATOR;
            content.onConversationReady(row, null, new AdapterReference(this), previousAgent, previousConsumer);
            content.refresh();
        } else if (holder instanceof AgentFileViewHolder) {
            // The adviser's file row: its name, avatar, caption, time and file, then the tap that opens or downloads it
            MessageBindingsKtKt.setData((AgentFileViewHolder) holder, row);
            MessageBindingsKtKt.bindListeners((AgentFileViewHolder) holder, SdkInstanceHolder.getInstance().state.activeBrandId, row, bubbleActionListener, fragmentCallback);
        } else if (holder instanceof AgentBubbleViewHolder) {
            // The row's click actions, whose link rows open their page in the conversation screen (LinkClickListener)
            ((AgentBubbleViewHolder) holder).onDialogLoaded(bubbleActionListener);
            // the adviser's name, avatar, text and time (GenericMessageBindings)
            GenericMessageBindingsKtKt.setData((AgentBubbleViewHolder) holder, row);
        } else {
            holder.setTimestamp(message.timeStamp);
            ((BubbleViewHolder) holder).bindText(message.message);
            holder.refresh();
        }
    }

    /**
     * The voice row with its views, the app's player, its download state on the download
     * button, and a stopped progress animator (a stop cancels it; a playback makes its own).
     */
    private static VoiceViewHolder createVoiceRow(View view) {
        VoiceViewHolder voice = new VoiceViewHolder(view, MessageType2.CONSUMER_VOICE);
        voice.playButton = view.findViewById(R.id.lpui_voice_play);
        voice.downloadButton = view.findViewById(R.id.lpui_voice_download);
        voice.progressBar = view.findViewById(R.id.lpui_voice_progress);
        voice.durationView = view.findViewById(R.id.lpui_voice_duration);
        voice.resendButton = view.findViewById(R.id.lpui_voice_resend);
        voice.audioPlayer = SdkInstanceHolder.getInstance().state.audioUtils;
        voice.downloadState = new VoiceDownloadState(voice, view);
        voice.downloadState.imageView = voice.downloadButton;
        voice.progressAnimator = ValueAnimator.ofInt(0, 0);
        voice.progressAnimator.addUpdateListener(new VoiceProgressListener(voice));
        return voice;
    }

    /**
     * What the voice row's download (VoiceDownloadClickListener) hands to Account2.downloadFile:
     * the brand, the file's remote path, the message's time, the file's row and the conversation.
     */
    private static void setVoiceFile(VoiceViewHolder voice, FullMessageRow row) {
        voice.voiceUrl = SdkInstanceHolder.getInstance().state.activeBrandId;
        voice.fileSizeBytes = row.message.timeStamp;
        voice.mimeType = row.message.dialogId;
        if (row.fileMessage != null) {
            voice.filePath = row.fileMessage.swiftPath;
            voice.fileRowId = row.fileMessage.rowId;
        }
    }

    /** The file row with its download state's views (the state over the file, its progress), caption and resend button. */
    private static AmsConsumerFileViewHolder createFileRow(View view, MessageType2 type) {
        AmsConsumerFileViewHolder file = new AmsConsumerFileViewHolder(view, type);
        file.getPreviewHolder().imageView = view.findViewById(R.id.lpui_file_state);
        file.getPreviewHolder().progressView = view.findViewById(R.id.lpui_file_progress);
        file.bodyView = view.findViewById(R.id.lpui_file_caption);
        file.resendButton = view.findViewById(R.id.lpui_file_resend);
        return file;
    }

    /** A file row's caption, a document's type icon, its tap (open or download) and its long click. */
    private void setFileRow(AmsConsumerFileViewHolder file, FullMessageRow row) {
        file.bind(row.message.message);
        if (row.message.type == MessageType2.CONSUMER_DOCUMENT && row.fileMessage != null) {
            file.setFileIcon(FileType.fromExtension(row.fileMessage.fileType));
        }
        FileMessageClickListener click = new FileMessageClickListener(this, row, file, row.message);
        file.messageImage.setOnClickListener(click);
        file.getConsumerContainer().setOnClickListener(click);
        MessageLongClickListener longClick = new MessageLongClickListener(this, row, file);
        file.messageImage.setOnLongClickListener(longClick);
        file.getConsumerContainer().setOnLongClickListener(longClick);
    }

    /** The row's file extras that its holder's bind reads (its file row, local file, type, preview and transfer state). */
    private static Bundle fileState(FullMessageRow row) {
        Bundle state = new Bundle();
        if (row.fileMessage != null) {
            state.putLong("EXTRA_FILE_ROW_ID", row.fileMessage.rowId);
            state.putString("EXTRA_LOCAL_URL", row.fileMessage.localUrl);
            state.putString("EXTRA_LOAD_STATUS", row.fileMessage.loadStatus.name());
            state.putString("EXTRA_FILE_TYPE", row.fileMessage.fileType);
            state.putString("EXTRA_PREVIEW", row.fileMessage.preview);
        }
        return state;
    }

    /** A row that leaves the screen drops its link card's crawl and shows the card loading again. */
    @Override
    public void onViewRecycled(MessageViewHolder holder) {
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) holder).resetLinkPreview();
        }
        holder.recycle();
    }

    /** The row at this index changed (UpdateMessageRunnable): it is bound again. */
    public void onMessageUpdated(int index, Bundle changes) {
        notifyItemChanged(index, changes);
    }

    /** A row removed from the messages (the loader removed it at this index). */
    public void onItemRemoved(int index) {
        notifyItemRemoved(index);
    }
}
