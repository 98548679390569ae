/*
 * Content for a message built from original text and a URL; the text is the preview, and
 * getMessage returns a JSON string.
 */
package app.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Log2;

public final class JsonMessage implements MessageContent {
    public String originalMessage;
    public String originalUrl;

    @Override // app.message.MessageContent
    public final String toPreviewText() {
        return MessageContent.normalizeText(this.originalMessage);
    }

    @Override // app.message.MessageContent
    public final MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.JSON;
    }

    @Override // app.message.MessageContent
    public final Object getMessage() {
        JSONObject jSONObject = new JSONObject();
        try {
            // With org.json, putting null removes the key, so title, description, image_url and
            // site_name_url_to_parse never appear, and only original_message and
            // original_url_to_parse can.
            jSONObject.put("title", null);
            jSONObject.put("description", null);
            jSONObject.put("image_url", null);
            jSONObject.put("original_message", this.originalMessage);
            jSONObject.put("original_url_to_parse", this.originalUrl);
            jSONObject.put("site_name_url_to_parse", null);
        } catch (JSONException unused) {
            Log2.log("JsonPublishMessage", "getMessage - Can't create URL message:");
        }
        // The JSON text is returned, not the object; for example
        // {"original_message":"hi","original_url_to_parse":"u"} when both fields are set.
        return jSONObject.toString();
    }
}
