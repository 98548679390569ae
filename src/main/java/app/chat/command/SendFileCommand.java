/*
 * Base for commands that send a file message. execute() checks the active dialog. With none, it
 * stores the message under TEMP_DIALOG as QUEUED and asks for a new conversation once stored. A
 * closed dialog marks the row ERROR and an open or pending one marks it PENDING. A queued one also
 * moves the conversation and dialog to PENDING and sends the create request.
 * sendMessageIfDialogIsOpen() then runs in every case. setFileData must run before createRequest
 * so the payload carries name, type and data URL.
 */
package app.chat.command;

import android.content.ContentValues;

import async.AsyncRequest;
import async.TaskExecutor;
import app.audio.ChatExtra;
import app.audio.IdGenerator;
import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2;
import app.conversation2.ChatMessage2.MessageStatus;
import app.conversation2.ChatMessage2.MessageType2;
import app.conversation2.Conversation;
import app.conversation2.ConversationRepository;
import app.conversation2.ConversationService;
import app.conversation2.ConversationStateUpdater;
import app.conversation2.DialogModel;
import app.conversation2.MessageStateUpdater;
import app.conversation2.DialogController;
import app.errors.ErrorCode;
import app.common.Log2;
import app.message.FileMessage;
import app.messaging.callbacks.Account2;
import app.chat.request.ConversationStateRequest;
import app.chat.request.SendFileRequest;
import app.chat.request.SendRequest;
import app.socket.SocketManager;
import model.ConversationStatus;
import model.DialogState;
import upload.Uploader;
import app.conversation.SocketRequest;

/**
 * Sends a file message, creating a new conversation if there is no open one.<br><br>
 * <strong>Note:</strong> The message is set to error when the current dialog is closed.
 */
public abstract class SendFileCommand extends SendMessageCommand {

	public final String thumbnailPath;
	public final String contentType;
	public final String localFilePath;
	/**
	 * Holds the message's serverMessage and is sent as the file caption.
	 */
	public final String senderId2;
	public final String fileId;
	/**
	 * Stays -1 until AddFileMessageCallback records the stored message row; execute() passes its
	 * current value to the state updates.
	 */
	public long rowId = -1;
	/**
	 * Told of each stored message row id with its attachment row id; may be null.
	 */
	public Uploader.UploadCallback uploadCallback;

	/**
	 * Set by setFileData and read by createRequest as the payload's relative path and file type.
	 */
	public String fileName;
	public String fileType;
	/**
	 * Base64 data representing the file.
	 */
	public String dataUrl;

	/**
	 * @param contentType     MIME type of the file to be sent.
	 */
	public SendFileCommand(
		MaskedMessage message, String brandId, String conversationId, String contentType,
		String thumbnailPath, String localFilePath, String fileId, Account2 manager) {
		super(manager, brandId, conversationId, message);
		this.contentType = contentType;
		this.thumbnailPath = thumbnailPath;
		this.localFilePath = localFilePath;
		this.message = message;
		this.senderId2 = message.serverMessage;
		this.fileId = fileId;
	}

	/**
	 * <ul>
	 * <li>Create a new ChatMessage</li>
	 * <li>Add it and its file message to the DB</li>
	 * <li>Add a system message for masked messages</li>
	 * </ul>
	 */
	@Override
	public void addMessageToDbAndSend(
		String dialogId, MaskedMessage message, MessageStatus sendMode,
		AsyncRequest.ResultCallback<Long> r) {
		// Each call makes a fresh eventId; the stored message and the masked system row both use
		// it.
		this.eventId = IdGenerator.newId();
		StringBuilder contentTypeLog = new StringBuilder("addMessageToDBAndSend, createNewChatMessage, ContentType: ");
		Log2.debug("SendFileCommand", contentTypeLog.append(this.contentType).toString());
		ChatMessage2 chatMessage = this.createMessage(dialogId, message, sendMode);
		chatMessage.contentType = this.contentType;

		Account2 manager = this.manager;
		// The insert's background task adds the message to the offline queue, and
		// AddFileMessageCallback then stores its attachment row.
		AsyncRequest op = manager.messageStore.addMessage(chatMessage, true);
		op.backgroundTask = () -> this.addToOfflineQueue(chatMessage);
		op.callback = new AddFileMessageCallback(this, r, sendMode);
		op.execute();

		// Masked messages also get a RECEIVED system row in the same dialog showing the mask
		// source. It is stamped one millisecond after the message, and its eventId gets the suffix
		// -mm, so abc becomes abc-mm.
		if (this.message.masked) {
			String senderId = chatMessage.originatorId;
			String maskSource = message.maskSource;
			long time = chatMessage.timeStamp + 1L;
			String chatEventId = chatMessage.dialogId;
			StringBuilder builder = new StringBuilder();
			String maskedEventId = builder.append(this.eventId).append("-mm").toString();
			ChatExtra extra = ChatExtra.NONE;
			MessageType2 type = MessageType2.SYSTEM_MASKED;
			MessageStatus receivedStatus = MessageStatus.RECEIVED;
			ChatMessage2 maskedMsg = new ChatMessage2(
				senderId,
				maskSource,
				time,
				chatEventId,
				maskedEventId,
				type,
				receivedStatus,
				-3,
				"text/plain", extra
			);
			// The system row is inserted as a separate request with no callback.
			manager.messageStore.addMessage(maskedMsg, true).execute();
		}
	}

	@Override
	public final void execute() {
		Log2.info("SendFileCommand", "Sending file message. creating new conversation if there is no open one.");
		Account2 manager = this.manager;
		this.senderId = manager.consumerInfo.getConsumerId(conversationId);
		DialogModel dialog = manager.conversationService.getActiveDialog();
		this.senderId = manager.consumerInfo.getConsumerId(conversationId);
		// No active dialog: the message is stored under TEMP_DIALOG as QUEUED, and
		// ConversationReadyCallback sends the create-conversation request once it is stored.
		if (dialog == null) {
			// Case of fresh start. No open conversation & dialog
			Log2.error("SendFileCommand", ErrorCode.ERR_000000AF, "SHOULD NEVER HAPPEN!!");
			// Create new file message, then create new temp dialog and conversation
			addMessageToDbAndSend("TEMP_DIALOG", this.message, MessageStatus.QUEUED,
			                      new ConversationReadyCallback(this));
		} else {
			Log2.info("SendFileCommand", "checking current dialog, state - " + dialog.state);
			// Cases follow the DialogState ordinal: 0 closed, 2 and 3 open or pending, 4 queued.
			// Any other state changes nothing here.
			switch (dialog.state.ordinal()) {
				case 0: // closed
					Log2.info("SendFileCommand", "Dialog is closed. Fail the file message");
					Log2.info("SendFileCommand", "Changing message state to Error.");
					DialogController store = this.manager.messageStore;
					// The current rowId field is used, which is -1 until a stored row has been
					// recorded.
					long rowId = this.rowId;
					TaskExecutor.execute(new MessageStateUpdater(
						store, MessageStatus.ERROR, rowId));
					break;
				case 2:
				case 3: // open or pending
					Log2.info("SendFileCommand", "Dialog is open/pending. Sending message");
					Log2.info("SendFileCommand", "Changing message state to pending.. waiting to be send...");
					// Open or pending dialogs only mark the row PENDING; sending is left to
					// sendMessageIfDialogIsOpen below.
					store = this.manager.messageStore;
					rowId = this.rowId;
					TaskExecutor.execute(new MessageStateUpdater(store, MessageStatus.PENDING, rowId));
					break;
				case 4: // queued
					Log2.info("SendFileCommand", "Dialog is queued and waiting to be created...");

					Log2.info("SendFileCommand", "Changing message state to pending.. waiting to be send...");
					DialogController messageStore = manager.messageStore;
					long rowId2 = this.rowId;
					TaskExecutor.execute(new MessageStateUpdater(messageStore, MessageStatus.PENDING, rowId2));
					// The create request reuses the queued dialog's conversation id, dialog id and
					// request id.
					String conversationId = dialog.conversationId;
					String dialogId = dialog.dialogId;
					long requestId = dialog.requestId;
					Log2.info("SendFileCommand",
					          "Sending request to create new conversation. conversation id = " + conversationId);
					ConversationStateRequest request = createTempConversationRecord(conversationId, dialogId, requestId);

					ConversationRepository store2 = manager.conversationRepository;
					Conversation conversation = store2.getConversation(this.conversationId);
					if (conversation != null) {
						ConversationStatus newState = ConversationStatus.PENDING;
						Log2.debug("AmsConversations", "update conversation state, new state = " + newState);
						conversation.state = newState;
					}

					ConversationStateUpdater task = new ConversationStateUpdater(store2, conversationId);
					TaskExecutor.execute(task);

					ConversationService dialogService = manager.conversationService;
					DialogModel activeDialog = dialogService.getActiveDialog();
					if (activeDialog != null) {
						DialogState newState = DialogState.PENDING;
						Log2.debug("AmsDialogs", "update dialog state, new state = " + newState);
						activeDialog.setState(newState);
					}
					// The dialog row gets the PENDING state too, as the conversation row above.
					ContentValues dialogValues = new ContentValues();
					dialogValues.put("state", DialogState.PENDING.ordinal());
					TaskExecutor.execute(() -> dialogService.database.update(dialogValues, "dialog_id=?",
						new String[]{String.valueOf(dialogId)}));

					// The create request goes out before the welcome metadata is formed for the
					// brand.
					SocketManager.getInstance().sendRequest(request);
					formWelcomeMetadata(this.brandId);
					break;
			}
		}

		// Runs after every branch, the closed-dialog one included.
		sendMessageIfDialogIsOpen();
	}

	/**
	 * Creates a {@link SendFileRequest} carrying the file data.
	 */
	@Override
	public final SendRequest createRequest(
		Account2 manager, String eventId, String brandId, String conversationId, String senderId, String dialogId) {
		SendRequest request = new SendFileRequest(
			manager, eventId, brandId, conversationId, senderId, dialogId);
		request.type = 4;

		String fileName = this.fileName;
		String fileType = this.fileType;
		String dataUrl = this.dataUrl;
		FileMessage fm = new FileMessage();
		// The caption comes from serverMessage, the relative path from fileName and the preview from
		// the data URL; all are read when the request is created.
		fm.caption = senderId2;
		fm.relativePath = fileName;
		fm.fileType = fileType;
		fm.preview = dataUrl;

		request.payload = fm;
		request.setMetadata(metadata);
		return request;
	}

	public abstract MessageType2 getMessageType(
		MaskedMessage message);

	@Override
	public final ChatMessage2 createMessage(
		String dialogId, MaskedMessage message, MessageStatus sendMode) {
		// The row stores the message's dbMessage text and the current eventId, so
		// addMessageToDbAndSend must set eventId before calling this.
		String consumerId = manager.consumerInfo.getConsumerId(conversationId);
		return new ChatMessage2(
			consumerId, message.dbMessage, System.currentTimeMillis(), dialogId,
			this.eventId, this.getMessageType(message), sendMode, ChatExtra.NONE);
	}

	/**
	 * Builds a data URL from the content type; for example image/png with data QUJD gives
	 * data:image/png;base64,QUJD. Subclasses may replace it.
	 */
	public void setFileData(String fileName, String fileType, String data) {
		this.fileName = fileName;
		this.fileType = fileType;
		this.dataUrl = "data:" + this.contentType + ";base64," + data;
	}

	/**
	 * Returns the id under which to store a new message. With no active dialog it adds a QUEUED
	 * temp conversation and dialog that share one new request id, and returns TEMP_DIALOG. With a
	 * closed dialog it sends a create-conversation request and also returns TEMP_DIALOG. Otherwise
	 * it returns the active dialog's id. senderId is refreshed on every call.
	 */
	public final String resolveDialogId() {
		Account2 manager = this.manager;
		DialogModel dialog = manager.conversationService.getActiveDialog();
		this.senderId = manager.consumerInfo.getConsumerId(conversationId);

		if (dialog == null) {
			Log2.info("SendFileCommand",
			          "updateMessageWithCurrentDialog: creating new temp dialog and conversation, there is no open one.");
			long opRequestId = SocketRequest.nextUniqueId();
			manager.conversationRepository.addTempConversation(conversationId, brandId, ConversationStatus.QUEUED,
			                                                   opRequestId);
			manager.conversationService.updateState(conversationId, brandId, DialogState.QUEUED, opRequestId);
			return "TEMP_DIALOG";
		}

		switch (dialog.state.ordinal()) {
			case 0: // closed
				Log2.info("SendFileCommand",
				          "updateMessageWithCurrentDialog: creating new temp dialog and conversation, they are closed.");
				ConversationStateRequest request = createTempConversation();
				SocketManager.getInstance().sendRequest(request);
				return "TEMP_DIALOG";
			default: {
				String dialogId = dialog.dialogId;
				Log2.info("SendFileCommand",
				          "updateMessageWithCurrentDialog: getting current dialog ID: "
				          + dialogId + ", state: " + dialog.state);
				return dialogId;
			}
		}
	}

}
