/*
 * Form submission content whose payload and preview both come from submittedData; formId and
 * formName are not read by these methods.
 */
package app.message;

import org.json.JSONObject;

public final class FormSubmissionMessage implements MessageContent {
    public String formId;
    public String formName;
    public JSONObject submittedData;

    @Override // app.message.MessageContent
    public final String toPreviewText() {
        // submittedData must be non-null, or toString throws NullPointerException.
        return MessageContent.normalizeText(this.submittedData.toString());
    }

    @Override // app.message.MessageContent
    public final MessageContent.ChatMessageType getMessageType() {
        return MessageContent.ChatMessageType.FORM_SUBMISSION;
    }

    @Override // app.message.MessageContent
    public final Object getMessage() {
        // The JSONObject itself is returned, so changes made by a caller show in this message.
        return this.submittedData;
    }
}
