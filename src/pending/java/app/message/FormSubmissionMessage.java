package app.message;

import org.json.JSONObject;

public final class FormSubmissionMessage extends ChatMessage2 {
    public String formId;
    public String formName;
    public JSONObject submittedData;

    @Override // app.message.ChatMessage2
    public final String toPreviewText() {
        // The preview is the whole submitted JSON as text. submittedData must be non-null or this
        // throws.
        return ChatMessage2.previewOf(this.submittedData.toString());
    }

    @Override // app.message.ChatMessage2
    public final ChatMessage2.ChatMessageType getMessageType() {
        return ChatMessage2.ChatMessageType.FORM_SUBMISSION;
    }

    @Override // app.message.ChatMessage2
    public final Object getMessage() {
        // Returns the stored JSONObject itself, without formId or formName.
        return this.submittedData;
    }
}
