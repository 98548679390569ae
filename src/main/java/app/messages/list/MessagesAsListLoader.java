package app.messages.list;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.audio.ChatExtra;
import app.conversation2.DialogController;
import app.conversation2.FullMessageRow;
import app.messaging.callbacks.SdkInstanceHolder;
import app.timeline.DateHeaderManager;
import app.validation.DbEncryptionHelper;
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

    /** Reads the brand's messages again and shows them (mergeHistory), the last one in view. */
    public void reload() {
        final String brand = brandId;
        final ChatMessageListRecyclerView list = viewRef.get();
        if (brand == null || list == null) {
            return;
        }
        final DialogController store = SdkInstanceHolder.getInstance().state.messageStore;
        TaskExecutor.execute(() -> {
            final List<FullMessageRow> rows = store.loadMessages(DialogController.MessageQueryTarget.TargetId, brand, -1, -1L, -1L);
            // the rows show their texts as written (the store keeps them encrypted)
            for (FullMessageRow row : rows) {
                row.message.message = DbEncryptionHelper.decrypt(row.message.extra, row.message.message);
                row.message.extra = ChatExtra.NONE;
            }
            list.post(new AddMessagesRunnable(new LoaderHolder(this), new ArrayList<>(rows)));
        });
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
        // a day's messages follow the header of their day
        new DateHeaderManager(list.getContext()).insertDateHeaders(messages, this);
        adapter.notifyDataSetChanged();
        if (!keepPosition && !messages.isEmpty()) {
            list.scrollToPosition(messages.size() - 1);
        }
    }
}
