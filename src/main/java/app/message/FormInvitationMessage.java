/*
 * Form invitation content whose payload and preview both come from formData; title, description
 * and url are not read by these methods.
 */
package app.message;

import org.json.JSONObject;

public final class FormInvitationMessage implements MessageContent {
    public JSONObject formData;
    public String title;
    public String description;
    public String url;

    @Override // app.message.MessageContent
    public final String toPreviewText() {
        // formData must be non-null, or toString throws NullPointerException.
        return MessageContent.normalizeText(this.formData.toString());
    }

    @Override // app.message.MessageContent
    public final MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.FORM_INVITATION;
    }

    @Override // app.message.MessageContent
    public final Object getMessage() {
        // The JSONObject itself is returned, so changes made by a caller show in this message.
        return this.formData;
    }
}
