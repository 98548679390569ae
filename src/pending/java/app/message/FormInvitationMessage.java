package app.message;

import org.json.JSONObject;

public final class FormInvitationMessage extends ChatMessage2 {
    public JSONObject formData;
    public String title;
    public String description;
    public String url;

    @Override // app.message.ChatMessage2
    public final String toPreviewText() {
        // The preview is the whole form JSON as text. formData must be non-null or this throws.
        return ChatMessage2.previewOf(this.formData.toString());
    }

    @Override // app.message.ChatMessage2
    public final ChatMessage2.ChatMessageType getMessageType() {
        return ChatMessage2.ChatMessageType.FORM_INVITATION;
    }

    @Override // app.message.ChatMessage2
    public final Object getMessage() {
        // Returns the stored JSONObject itself. title, description and url are not included.
        return this.formData;
    }
}
