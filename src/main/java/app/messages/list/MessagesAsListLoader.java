package app.messages.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.audio.ChatExtra;
import app.broadcast2.ConversationEndState;
import app.conversation2.ChatMessage2;
import app.conversation2.ChatMessage2.MessageType2;
import app.conversation2.DialogController;
import app.conversation2.FullMessageRow;
import app.messaging.callbacks.SdkInstanceHolder;
import app.timeline.DateHeaderManager;
import app.validation.DbEncryptionHelper;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.model.LPWelcomeMessage;
import async.TaskExecutor;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

/**
 * The rows of a conversation's message list: the brand's stored messages, oldest first, read on
 * the database thread and handed to the list's adapter on the list's thread, each day's under
 * its date header (DateHeaderManager).
 */
public final class MessagesAsListLoader {
    public final ArrayList<FullMessageRow> messages = new ArrayList<>();
    public final MessagesAsListAdapter adapter;
    /** The list the rows are shown in. */
    public final WeakReference<ChatMessageListRecyclerView> viewRef;
    public String brandId;
    /** Whether the store holds no rows older than the list's first (history paging). */
    public boolean historyFinished;
    /** A read of older rows in progress. */
    public final LoadState loadState = new LoadState();
    /** The index of the first agent row not read yet (-1: none), where the unread summary points. */
    public int unreadIndex = -1;
    /** Whether the unread summary shows (the list is above its last row). */
    public boolean useUnreadSummary;
    /** Whether the unread summary is to go (the list reached its last row). */
    public boolean unreadRemovalPending;
    /** What the screen shows while the list, filtered by the conversation's state, holds no message. */
    public View emptyStateView;

    /** The history loading of a list: whether older rows are being read, and the timeout that ends it. */
    public static final class LoadState {
        /** How long a read of older rows may take before the list may ask again. */
        static final long TIMEOUT_MS = 10_000L;
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean loading;

        /** The read came back: its timeout goes. */
        public static void cancelTimers(LoadState state) {
            state.handler.removeCallbacksAndMessages(null);
        }
    }

    /** How many older rows one read of history adds, and how near the top it starts. */
    static final int PAGE_SIZE = 50;
    static final int PRELOAD_ROWS = 3;

    public MessagesAsListLoader(ChatMessageListRecyclerView list) {
        this.viewRef = new WeakReference<>(list);
        this.adapter = new MessagesAsListAdapter(this);
    }

    /** A row the list adds itself (a date header) at this index. */
    public void insertItem(int index, FullMessageRow row) {
        messages.add(index, row);
    }

    /** A date header that is now at another index. */
    public void moveDateHeader(int from, int to) {
        messages.add(to, messages.remove(from));
    }

    /** The time of the first message shown (-1: none yet), from which reload reads the store. */
    private volatile long shownFrom = -1L;

    /**
     * Reads the brand's messages again and shows them (mergeHistory), the last one in view: the
     * newest page first, then all from the first shown on (the older pages that scrolling read stay),
     * or all once no older rows are left.
     */
    public void reload() {
        final String brand = brandId;
        final ChatMessageListRecyclerView list = viewRef.get();
        if (brand == null || list == null) {
            return;
        }
        final DialogController store = SdkInstanceHolder.getInstance().state.messageStore;
        final long from = historyFinished ? -1L : shownFrom;
        final int limit = shownFrom == -1L ? PAGE_SIZE : -1;
        TaskExecutor.execute(() -> {
            final List<FullMessageRow> rows = store.loadMessages(DialogController.MessageQueryTarget.TargetId, brand, limit, from, -1L);
            decrypt(rows);
            // a first page that is not full leaves no older rows in the store
            if (limit != -1) {
                list.post(() -> historyFinished = rows.size() < PAGE_SIZE);
            }
            list.post(new AddMessagesRunnable(new LoaderHolder(this), new ArrayList<>(rows)));
            list.post(new RefreshViewRunnable(new LoaderHolder(this)));
        });
    }

    /** The rows read from the store show their texts as written (the store keeps them encrypted). */
    private static void decrypt(List<FullMessageRow> rows) {
        for (FullMessageRow row : rows) {
            row.message.message = DbEncryptionHelper.decrypt(row.message.extra, row.message.message);
            row.message.extra = ChatExtra.NONE;
        }
    }

    /** Older history may be read again (a read came back or failed). */
    public void resetHistoryLoading() {
        loadState.loading = false;
    }

    /** The list scrolled to this first visible row: older rows are read if any may be left. */
    public void loadIfNeeded(int firstVisible) {
        if (!historyFinished) {
            loadAccordingToUi(firstVisible);
        }
    }

    /**
     * With the list's top in view, reads the page of stored rows older than its first and puts
     * them above it; none left marks the history finished (HistoryFetchedRunnable clears it when
     * the platform sent older conversations).
     */
    public void loadAccordingToUi(int firstVisible) {
        final String brand = brandId;
        final ChatMessageListRecyclerView list = viewRef.get();
        if (brand == null || list == null || historyFinished || loadState.loading || firstVisible > PRELOAD_ROWS) {
            return;
        }
        final ArrayList<FullMessageRow> shown = new ArrayList<>();
        for (FullMessageRow row : messages) {
            if (row.message.type != MessageType2.DATE_HEADER) {
                shown.add(row);
            }
        }
        final long before = shown.isEmpty() ? -1L : shown.get(0).message.timeStamp - 1;
        final DialogController store = SdkInstanceHolder.getInstance().state.messageStore;
        loadState.loading = true;
        loadState.handler.postDelayed(this::resetHistoryLoading, LoadState.TIMEOUT_MS);
        TaskExecutor.execute(() -> {
            final List<FullMessageRow> older = store.loadMessages(DialogController.MessageQueryTarget.TargetId, brand, PAGE_SIZE, -1L, before);
            decrypt(older);
            list.post(() -> {
                LoadState.cancelTimers(loadState);
                resetHistoryLoading();
                historyFinished = older.size() < PAGE_SIZE;
                if (!older.isEmpty()) {
                    final ArrayList<FullMessageRow> current = new ArrayList<>(older);
                    for (FullMessageRow row : messages) {
                        if (row.message.type != MessageType2.DATE_HEADER) {
                            current.add(row);
                        }
                    }
                    mergeHistory(current, true);
                }
            });
        });
    }

    /** Runs the task on the list's thread (nothing when the list is gone). */
    public void runOnUiThread(Runnable task) {
        ChatMessageListRecyclerView list = viewRef.get();
        if (list != null) {
            list.post(task);
        }
    }

    /** The rows change: on the list's thread, the adapter's scroll positions are read again at the next scroll. */
    public void postUiReset() {
        runOnUiThread(() -> {
            adapter.lastScrollTarget = -1;
            adapter.historyOffset = -1;
        });
    }

    /** Each given row takes the place of the shown row of the same message, which is bound again. */
    public void updateMessages(ArrayList<FullMessageRow> rows) {
        if (rows == null) {
            return;
        }
        for (FullMessageRow row : rows) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).compareWith(row) == 0) {
                    messages.set(i, row);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * The given rows, newer than the shown ones, go after them (each day's under its header); the
     * last comes into view unless skipScroll. With listChanged the whole list is bound again, else
     * only the rows added.
     */
    public void addNewMessagesToList(ArrayList<FullMessageRow> rows, boolean listChanged, boolean skipScroll) {
        ChatMessageListRecyclerView list = viewRef.get();
        if (list == null || rows.isEmpty()) {
            return;
        }
        int start = messages.size();
        messages.addAll(rows);
        DateHeaderManager headers = new DateHeaderManager(list.getContext());
        headers.insertDateHeaders(messages, this);
        if (listChanged) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, messages.size() - start);
        }
        if (!skipScroll) {
            list.scrollToPosition(messages.size() - 1);
        }
        list.post(new ScrollToBottomRunnable(new LoaderHolder(this)));
    }

    /**
     * The list shows the messages of the conversations in one state only
     * (ConversationViewParams.stateToDisplay OPEN or CLOSE): while that leaves it no message, the
     * empty state shows in its place.
     */
    public void checkFilteredEmptyState() {
        if (emptyStateView == null) {
            return;
        }
        ConversationViewParams params = SdkInstanceHolder.getInstance().state.viewParams;
        boolean filtered = params != null && params.stateToDisplay != ConversationEndState.ALL;
        boolean empty = true;
        for (FullMessageRow row : messages) {
            if (!MessageType2.isInfoType(row.message.type)) {
                empty = false;
                break;
            }
        }
        emptyStateView.setVisibility(filtered && empty ? View.VISIBLE : View.GONE);
    }

    /** The row at this index, null past the list's ends. */
    public FullMessageRow getItemAt(int index) {
        return index >= 0 && index < messages.size() ? messages.get(index) : null;
    }

    /** The last row that is not the loading row. */
    private FullMessageRow lastRow() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).message.type != MessageType2.LOADING) {
                return messages.get(i);
            }
        }
        return null;
    }

    /** Whether the last row is an outbound campaign's message (server sequence -5). */
    public boolean isLastMessageOutboundCampaign() {
        FullMessageRow last = lastRow();
        return last != null && last.message.serverSequence == -5;
    }

    /** Whether the last row is the welcome message (server sequence -4). */
    public boolean isLastWelcomeMessage() {
        FullMessageRow last = lastRow();
        return last != null && last.message.serverSequence == -4;
    }

    /** Whether the list shows the welcome message followed by its quick replies. */
    public boolean isWelcomeWithQuickReplies() {
        for (int i = 0; i + 1 < messages.size(); i++) {
            if (messages.get(i).message.serverSequence == -4 && messages.get(i + 1).message.type == MessageType2.AGENT_QUICK_REPLIES) {
                return true;
            }
        }
        return false;
    }

    /** The welcome message's row goes in at this index, in view. */
    public void addWelcomeMessage(int index, FullMessageRow row, LPWelcomeMessage welcomeMessage) {
        messages.add(index, row);
        adapter.notifyItemInserted(index);
        ChatMessageListRecyclerView list = viewRef.get();
        if (list != null) {
            list.scrollToPosition(index);
        }
    }

    /** The welcome message (server sequence -4) and the quick replies right after it leave the list. */
    public void removeWelcomeMessage() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).message.serverSequence == -4) {
                int count = i + 1 < messages.size()
                        && messages.get(i + 1).message.type == MessageType2.AGENT_QUICK_REPLIES ? 2 : 1;
                for (int n = 0; n < count; n++) {
                    messages.remove(i);
                    adapter.onItemRemoved(i);
                }
            }
        }
    }

    /**
     * Shows the rows read from the store (AddMessagesRunnable, on the list's thread): they take the
     * list's place, each day's under its date header, the last one in view unless keepPosition.
     */
    public void mergeHistory(ArrayList<FullMessageRow> rows, boolean keepPosition) {
        ChatMessageListRecyclerView list = viewRef.get();
        if (list == null) {
            return;
        }
        messages.clear();
        messages.addAll(rows);
        shownFrom = rows.isEmpty() ? -1L : rows.get(0).message.timeStamp;
        // a day's messages follow the header of their day
        new DateHeaderManager(list.getContext()).insertDateHeaders(messages, this);
        unreadIndex = -1;
        for (int i = 0; i < messages.size() && unreadIndex == -1; i++) {
            ChatMessage2 message = messages.get(i).message;
            if (!MessageType2.isConsumerMessage(message.type) && !MessageType2.isSystemType(message.type)
                    && !MessageType2.isInfoType(message.type) && message.status == ChatMessage2.MessageStatus.RECEIVED) {
                unreadIndex = i;
            }
        }
        adapter.notifyDataSetChanged();
        if (!keepPosition && !messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
    }

    /** Draws the shown rows again (a quick reply was tapped, QuickRepliesViewBuilder). */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
