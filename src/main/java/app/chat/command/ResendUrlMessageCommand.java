package app.chat.command;

import app.audio.MaskedMessage;
import app.errors.ErrorCode;
import app.common.Log2;
import app.message.TextMessage;
import app.messaging.callbacks.Account2;
import app.chat.request.SendRequest;

import org.json.JSONObject;

/**
 * Resends a message whose server text is JSON holding a {@code message_with_url} object. The request carries its
 * {@code original_message}; text that can't be parsed is sent as it is.
 */
public final class ResendUrlMessageCommand extends ImmediateSendCommand {

	public ResendUrlMessageCommand(Account2 manager, String eventId, String brandId, String conversationId,
	                               MaskedMessage message) {
		super(manager, eventId, brandId, conversationId, message);
	}

	@Override
	public final SendRequest createRequest(
		Account2 manager, String eventId, String brandId, String conversationId, String senderId, String dialogId) {
		SendRequest request = new SendRequest(manager, eventId, brandId, conversationId, senderId, dialogId);
		// Starts as the raw server text and is only replaced when the JSON lookup succeeds.
		String payLoad = message.serverMessage;

		try {
			JSONObject json = new JSONObject(payLoad);
			JSONObject message = json.getJSONObject("message_with_url");
			// For example, {"message_with_url":{"original_message":"hi"}} sends "hi".
			payLoad = message.getString("original_message");
		} catch (Exception e) {
			Log2.exception("ResendURLMessageCommand", ErrorCode.ERR_000000D5,
			               " cannot parse json " + Log2.mask(payLoad), e);
		}

		request.payload = new TextMessage(payLoad);
		return request;
	}

}
