/*
 * Answers each ConversationListener callback it overrides by doing nothing, so it can be passed
 * wherever a listener is required but the events can be ignored.
 */
package app.conversation2;

import com.evdedex.infra.model.LPWelcomeMessage;

import java.util.ArrayList;
import java.util.List;

public final class EmptyConversationListener implements DialogController.ConversationListener {
	@Override
	public void onReadAck(long lastReadSequenceNumber, long lastSendSequenceNumber) {
	}

	@Override
	public void onMessageSent(String resultKey, FullMessageRow updatedMessage) {
	}

	@Override
	public void onSequenceRead(long sequenceNumber, long dialogId) {
	}

	@Override
	public void onDialogOpened(String dialogId) {
	}

	@Override
	public void onMessageReceived(FullMessageRow message) {
	}

	@Override
	public void onMessagesLoaded(ArrayList<FullMessageRow> newData) {
	}

	/**
	 * The callback argument is never invoked here, so a caller that waits on it gets no reply from
	 * this listener.
	 */
	@Override
	public void onWelcomeMessage(FullMessageRow conversation, LPWelcomeMessage message,
			ConversationUtils.DialogCallback callback) {
	}

	@Override
	public void onMessageUpdated(FullMessageRow message) {
	}

	@Override
	public void onConnectionChanged(boolean connected) {
	}

	@Override
	public void onMessageRemoved(FullMessageRow message) {
	}

	@Override
	public void onDialogClosed(String id) {
	}

	@Override
	public void onUserUpdated(ProfileRequest user) {
	}

	@Override
	public void onMessagesListed(List<FullMessageRow> newData) {
	}

	@Override
	public void onTyping(long dialogState, String originatorId) {
	}

	@Override
	public void onHistoryCleared() {
	}

	@Override
	public void onRefreshRequested() {
	}

	/**
	 * Error codes and messages delivered to this listener are discarded without being logged.
	 */
	@Override
	public void onErrorCode(int error) {
	}

	@Override
	public void onDialogsUpdated() {
	}

	@Override
	public void onError(String errorData) {
	}
}
