/*
 * File message content: the caption serves as preview text, and getMessage packs caption,
 * relativePath, fileType and preview into a JSONObject.
 */
package app.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Log2;

public final class FileMessage implements MessageContent {
    public String caption;
    public String fileType;
    public String preview;
    public String relativePath;

    @Override // app.message.MessageContent
    public final String toPreviewText() {
        // A null caption previews as "".
        return MessageContent.normalizeText(this.caption);
    }

    @Override // app.message.MessageContent
    public final MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.FILE;
    }

    @Override // app.message.MessageContent
    public final Object getMessage() {
        // org.json's put with a null value removes the key, so null fields are absent from the
        // result.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("caption", this.caption);
            jSONObject.put("relativePath", this.relativePath);
            jSONObject.put("fileType", this.fileType);
            jSONObject.put("preview", this.preview);
        } catch (JSONException unused) {
            // The object is still returned after this log, holding whatever keys were put before
            // the exception.
            Log2.log("FilePublishMessage", "Can't create file message:");
        }
        return jSONObject;
    }
}
