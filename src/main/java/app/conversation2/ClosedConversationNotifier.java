/*
 * Finds the conversation with the latest end timestamp among a brand's rows in state 0 and reports
 * it to listeners as closed, adding a CSAT notice when its CSAT status is 2. The row is read
 * through the repository's database. An agent id is taken from the current dialog, or else from
 * the conversation's first dialog. OpenConversationTask.load then runs synchronously to see
 * whether another conversation is open for the brand; if one is, nothing is reported. The cursor
 * is closed in the finally block once the query returns one.
 */
package app.conversation2;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.common.Log2;
import async.AsyncRequest;
import async.Database;
import app.messaging.callbacks.Account2;
import model.ConversationFormatter;
import model.ConversationStatus;

public final class ClosedConversationNotifier implements Runnable {
    public final ConversationRepository manager;
    public final String brandId;

    public ClosedConversationNotifier(ConversationRepository manager, String brandId) {
        this.manager = manager;
        this.brandId = brandId;
    }

    @Override
    public void run() {
        ConversationRepository self = manager;

        String brandId = this.brandId;
        final Account2 account = self.account;

        Log2.info("AmsConversations", "notifyClosedConversationFromDB");

        Database database = self.database;
        // The brand and state filters sit only in the subquery. The outer select returns every row
        // whose end_timestamp equals that maximum, and fromCursor turns the result into one
        // conversation.
        String rawQuery = "select * from conversations where end_timestamp = ( SELECT MAX ( end_timestamp ) from  conversations where brand_id = ? and state = ? )";
        Cursor cursor = database.rawQuery(rawQuery, new Object[]{brandId, 0});
        if (cursor != null) {
            try {
                Conversation conversation = ConversationRepository.fromCursor(cursor);
                if (conversation == null) {
                    return;
                }

                Log2.info("AmsConversations", "notifyClosedConversationFromDB : " + conversation.conversationId);
                Log2.info("AmsConversations", "notifyClosedConversationFromDB conversation.isShowedCSAT(): ".concat(ConversationFormatter.toName(conversation.getCsatStatus())));

                // The agent id comes from the current dialog. When none is set, it comes from the
                // first dialog stored for this conversation. With neither, an empty string is
                // passed to the notify calls.
                DialogModel dialog = account.conversationService.currentDialog;
                if (dialog == null) {
                    ArrayList<DialogModel> dialogs = account.conversationService.dialogsFor(conversation.conversationId);
                    if (dialogs.size() != 0) {
                        dialog = dialogs.get(0);
                    }
                }
                String agentId = dialog != null ? dialog.assignedAgentId : "";

                AsyncRequest.DataLoader dataLoader = new OpenConversationTask(brandId, self);
                new Handler(Looper.getMainLooper());
                // load runs on this thread, not through AsyncRequest. It may query the database
                // when the repository has no cached conversation for the brand.
                Conversation anOpen = (Conversation) dataLoader.load();

                String anOpenId;
                // Only an OPEN result counts here. A PENDING conversation returned by load is
                // treated the same as having no open conversation.
                if (anOpen != null && anOpen.state == ConversationStatus.OPEN) {
                    anOpenId = anOpen.conversationId;
                } else {
                    anOpenId = null;
                }

                // A different open conversation suppresses both notices. With no open
                // conversation, or when the open one is this same conversation, reporting goes on.
                if (anOpenId != null && !anOpenId.equals(conversation.conversationId)) {
                    return;
                }

                if (conversation.getCsatStatus() == 2) {
                    Log2.info("AmsConversations", "notifyClosedConversationFromDB : " + conversation.conversationId);
                    // CSAT is sent only when tryCloseInDb returns true for this close reason and
                    // end timestamp. The plain conversation notice below goes out either way.
                    if (self.tryCloseInDb(conversation.closeReason, brandId, conversation.endTimestamp, true)) {
                        ConversationRepository.notifyCsat(conversation, agentId);
                    }
                }
                ConversationRepository.notifyConversation(conversation, agentId);
            } finally {
                cursor.close();
            }
        }
    }
}
