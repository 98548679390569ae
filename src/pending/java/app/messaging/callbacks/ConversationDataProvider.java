/*
 * BaseFlowable that holds the owning Account2, a ChatSession, a Context and an InitConfig, and
 * exposes the session's current chat-state callback through getConversationData.
 */
package app.messaging.callbacks;

import android.content.Context;

import app.chat.ChatSession;
import app.chat.InitConfig;
import app.rx.BaseFlowable;
import listeners.ChatCallback;

public final class ConversationDataProvider extends BaseFlowable {
    public final Account2 parent;
    public final ChatSession session;
    public final Context context;
    public final InitConfig config;

    public ConversationDataProvider(Account2 parent, ChatSession session, Context context, InitConfig config) {
        super(0);
        this.parent = parent;
        this.session = session;
        this.context = context;
        this.config = config;
    }

    public ChatCallback getConversationData() {
        // The callback is read from the session on every call, so a replaced callback shows up
        // immediately.
        return session.chatState.callback;
    }
}
