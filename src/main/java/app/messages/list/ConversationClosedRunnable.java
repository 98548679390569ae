package app.messages.list;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

/**
 * Shows a conversation's closing in the list (ConversationUpdateReceiver, on the list's thread):
 * the list is read again, with the closed conversation's separator row.
 */
public final class ConversationClosedRunnable implements Runnable {
    public final ChatMessageListRecyclerView list;
    public final String conversationId;

    public ConversationClosedRunnable(ChatMessageListRecyclerView list, String conversationId) {
        this.list = list;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        list.reload();
    }
}
