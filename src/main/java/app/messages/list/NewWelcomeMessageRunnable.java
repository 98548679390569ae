/*
 * Places a new welcome message in the loader's list and reports through the dialog callback
 * whether it was added. After a UI reset, a welcome row with server sequence -4 that follows an
 * outbound campaign message starts a WelcomeDialogChecker request instead. An offline welcome is
 * appended when the loader reports neither a welcome with quick replies nor a last welcome
 * message. Otherwise an existing welcome row at the end of the list, with its quick replies, is
 * removed, and the new one is inserted there unless its frequency is not every conversation and a
 * system or info row is present.
 */
package app.messages.list;

import com.evdedex.infra.model.LPWelcomeMessage;

import app.common.Log2;
import app.conversation2.ChatMessage2;
import app.conversation2.ConversationUtils;
import app.conversation2.DialogController;
import app.conversation2.FullMessageRow;
import app.conversation2.WelcomeDialogChecker;
import async.AsyncRequest;

import java.util.ArrayList;

public final class NewWelcomeMessageRunnable implements Runnable {
    public final LoaderHolder loader;
    public final FullMessageRow item;
    public final ConversationUtils.DialogCallback callback;
    public final LPWelcomeMessage welcomeMessage;

    public NewWelcomeMessageRunnable(LoaderHolder loader, FullMessageRow item, ConversationUtils.DialogCallback callback, LPWelcomeMessage welcomeMessage) {
        this.loader = loader;
        this.item = item;
        this.callback = callback;
        this.welcomeMessage = welcomeMessage;
    }

    @Override
    public void run() {
        Log2.debug("MessagesAsListLoader", "onNewWelcomeMessage: " + this.item);
        MessagesAsListLoader inst = loader.loader;
        inst.postUiReset();
        ChatMessage2 message = item.message;
        if (message.serverSequence == -4 && inst.isLastMessageOutboundCampaign()) {
            DialogController dialogController = callback.conversationUtils.getAccount().messageStore;
            AsyncRequest asyncRequest = new AsyncRequest<>(new WelcomeDialogChecker(dialogController));
            asyncRequest.execute();
            return;
        }

        ArrayList<FullMessageRow> items = inst.messages;

        if (message.status == ChatMessage2.MessageStatus.OFFLINE &&
                !inst.isWelcomeWithQuickReplies() && !inst.isLastWelcomeMessage()) {
            inst.addWelcomeMessage(items.size(), this.item, welcomeMessage);
            callback.onResult(true);
            return;
        }

        int index = 0;
        boolean replacedWelcome = false, replacedWelcomeWithQ = false;
        // Scans backward past LOADING rows to the newest real row; only that row decides index,
        // and the loop then breaks.
        for (int i = items.size() - 1; i >= 0; i--) {
            ChatMessage2 currentWelcomeMessage = items.get(i).message;
            if (currentWelcomeMessage.type.equals(ChatMessage2.MessageType2.LOADING)) {
                continue;
            } else if (currentWelcomeMessage.type.equals(ChatMessage2.MessageType2.AGENT_QUICK_REPLIES)) {
                // Quick replies preceded by a sequence -4 row mark a welcome with quick replies
                // starting at i - 1; quick replies after any other row end the run with no
                // callback result.
                if (items.get(i - 1).message.serverSequence == -4) {
                    replacedWelcomeWithQ = true;
                    index = i - 1;
                } else {
                    return;
                }
            } else if (currentWelcomeMessage.serverSequence == -4) {
                replacedWelcome = true;
                index = i;
            } else {
                // Any other newest row puts index just after it. Example: five rows with the
                // newest real one at 4 give index 5.
                index = i + 1;
            }
            break;
        }

        if (replacedWelcome || replacedWelcomeWithQ) {
            // Removing at the same index twice drops the sequence -4 row and then the quick
            // replies that shifted into its slot; each removal is reported to the adapter.
            int countToRemove = replacedWelcomeWithQ ? 2 : 1;
            for (int i = 0; i < countToRemove; i++) {
                items.remove(index);
                inst.adapter.onItemRemoved(index);
            }
        }

        // Every-conversation welcomes are inserted without the system and info check below.
        if (welcomeMessage.messageFrequency == LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION) {
            inst.addWelcomeMessage(index, this.item, welcomeMessage);
            callback.onResult(true);
            return;
        }

        // The scan stops before index 0, so a system or info type at index 0 does not block the
        // welcome.
        for (int i = items.size() - 1; i > 0; i--) {
            ChatMessage2.MessageType2 type = items.get(i).message.type;
            if (type != ChatMessage2.MessageType2.LOADING) {
                if (ChatMessage2.MessageType2.isSystemType(type) || ChatMessage2.MessageType2.isInfoType(type)) {
                    callback.onResult(false);
                    return;
                }
            }
        }

        FullMessageRow currentWelcomeItem = inst.getItemAt(index);
        // A date header at the insertion index is stepped over so the welcome lands after it.
        if (currentWelcomeItem != null && currentWelcomeItem.message.type.equals(ChatMessage2.MessageType2.DATE_HEADER)) {
            index += 1;
        }
        inst.addWelcomeMessage(index, this.item, welcomeMessage);
        callback.onResult(true);
    }
}
