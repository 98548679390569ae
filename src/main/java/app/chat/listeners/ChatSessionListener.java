/*
 * Adds to the base dialog callbacks a conversation-ready notification. It carries a nullable
 * message row, appointment handler and adapter reference, plus flags for user typing and for the
 * app being backgrounded.
 */
package app.chat.listeners;

import app.conversation2.FullMessageRow;

import app.messages.list.AdapterReference;
import app.messages.list.AppointmentHandler;

import org.jetbrains.annotations.Nullable;

public interface ChatSessionListener extends BaseChatListener {

    void onConversationReady(@Nullable FullMessageRow messageModel, @Nullable AppointmentHandler appointmentHandler,
                             @Nullable AdapterReference adapterReference,
                             boolean userTyping, boolean appBackgrounded);
}
