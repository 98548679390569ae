/*
 * Serializes a cm.UpdateConversationField request. populateBody writes conversationId into the
 * inherited params object, builds a conversationField entry chosen by the field string from public
 * fields set beforehand, and puts params under body. Only the fields the chosen case reads need to
 * be set; for example, TTRField reads only ttrType besides the ids. ParticipantsChange alone
 * produces an array rather than a single object.
 */
package app.conversation;

import model.Channel;
import app.conversation2.ConversationField;

import model.ConversationStatus;
import model.ConversationFormatter;
import model.DialogState;
import model.TtrType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * represents a change in a conversation field
 */
public final class UpdateConversationFieldRequest extends JsonRequest {

	public Channel.ChannelType channelType;

	public String conversationId;

	public String field;

	public String dialogId;

	public DialogState dialogState;

	public ConversationStatus conversationState;

	public TtrType ttrType;

	public String dialogType;

	public int csatRate;

	/** The rating's scale (CsatRequest), sent beside csatRate. */
	public int maxRating;

	public int csatStatus;

	public int csatResolutionConfirmation;

	public ArrayList<ConversationField> participants;

	public JSONObject metaData;

	@Override
	public final String getType() {
		return "cm.UpdateConversationField";
	}

	@Override
	public final void populateBody(JSONObject info) throws JSONException {

		ConversationStatus state = conversationState;

		DialogState dialogState = this.dialogState;

		String dialogId = this.dialogId;
		
		Channel.ChannelType channelType = this.channelType;

		String conversationId = this.conversationId;


		JSONObject params2 = params;
		params2.put("conversationId", conversationId);

		JSONObject conversationField = new JSONObject();
		JSONArray conversationFieldArray = new JSONArray();
		// An unrecognized field name leaves conversationField as an empty object, which is still
		// sent.
		switch (field) {
			case "ConversationStateField":
				conversationField.put("field", field);
				conversationField.put("conversationState", state.name());
				break;
			case "Stage":
				conversationField.put("field", field);
				// Stage sends the conversationState name under the stage key.
				conversationField.put("stage", state.name());
				break;
			case "TTRField":
				conversationField.put("field", field);
				conversationField.put("ttrType", ttrType.name());
				// The TTR value is always sent as 0.
				conversationField.put("value", 0);
				break;
			case "ParticipantsChange":
				// Each participant becomes its own object with the field name repeated, and an
				// empty list sends an empty array.
				for (ConversationField conField : participants) {
					JSONObject conFieldArrayObj = new JSONObject();
					conFieldArrayObj.put("field", "ParticipantsChange");
					conFieldArrayObj.put("type", conField.type);
					conFieldArrayObj.put("userId", conField.userId);
					conFieldArrayObj.put("role", conField.role);
					conversationFieldArray.put(conFieldArrayObj);
				}
				break;
			case "DialogChange":
				conversationField.put("field", field);
				JSONObject dialog = new JSONObject();
				dialog.put("dialogId", dialogId);
				dialog.put("state", dialogState.name());
				// Only a CLOSE state adds extra dialog keys. QUARARA gets its type and channel,
				// and every other channel gets closedBy.
				if (dialogState == DialogState.CLOSE) {
					if (channelType == Channel.ChannelType.QUARARA) {
						dialog.put("dialogType", "OTHER");
						dialog.put("channelType", channelType.name());
						if (metaData != null) {
							dialog.put("metaData", metaData);
						}
					} else {
						dialog.put("closedBy", "CONSUMER");
					}
				}
				// QUARARA dialogs are addressed by dialogId, all other channels by
				// conversationId.
				if (channelType == Channel.ChannelType.QUARARA) {
					conversationField.put("dialogId", dialogId);
				} else {
					conversationField.put("conversationId", conversationId);
				}
				conversationField.put("type", dialogType);
				conversationField.put("dialog", dialog);
				break;
			case "CSATRate":
				conversationField.put("field", field);
				// Any value below 0 omits the key. A value of 1 sends true and any other
				// non-negative value sends false, so 0 and 2 both give false.
				if (csatResolutionConfirmation > -1) {
					conversationField.put("csatResolutionConfirmation", csatResolutionConfirmation == 1);
				}
				// A csatRate of -1 means no rating and is sent as JSON null, while a rating such
				// as 4 is sent as 4.
				if (csatRate == -1) {
					conversationField.put("csatRate", JSONObject.NULL);
				} else {
					conversationField.put("csatRate", csatRate);
				}
				conversationField.put("maxRating", maxRating);
				conversationField.put("status", ConversationFormatter.toName(csatStatus));
				break;
		}


		// Both branches use the same key; only the value's shape differs.
		if (field.equals("ParticipantsChange")) {
			params2.put("conversationField", conversationFieldArray);
		} else {
			params2.put("conversationField", conversationField);
		}

		// params2 is the inherited params object itself, so populateBody mutates it, and a second
		// call writes into the same object.
		info.put("body", params2);
	}

}
