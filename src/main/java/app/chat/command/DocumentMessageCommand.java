/*
 * File send command for documents: stored rows get CONSUMER_DOCUMENT, no thumbnail is passed, and
 * the data URL is built from the given MIME type rather than the content type.
 */
package app.chat.command;

import app.audio.MaskedMessage;
import app.conversation2.ChatMessage2.MessageType2;
import app.messaging.callbacks.Account2;

public class DocumentMessageCommand extends SendFileCommand {

	public final String mimeType;

	public DocumentMessageCommand(
		MaskedMessage message,
		String brandId, String conversationId, String contentType, String localFilePath,
		String fileId, String mimeType, Account2 manager) {
		super(
			message, brandId, conversationId, contentType, null,
			localFilePath, fileId, manager);
		this.mimeType = mimeType;
	}

	@Override
	public final MessageType2 getMessageType(MaskedMessage message) {
		return MessageType2.CONSUMER_DOCUMENT;
	}

	@Override
	public final void setFileData(String fileName, String fileType, String data) {
		super.setFileData(fileName, fileType, data);
		// Overwrites the URL set by the base class; for example mimeType application/pdf and data
		// QUJD give data:application/pdf;base64,QUJD.
		this.dataUrl = "data:" + this.mimeType + ";base64," + data;
	}

}
