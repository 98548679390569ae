package app.conversation2;

import org.json.JSONObject;

/**
 * A secure form an agent sent (MessageBatchTask stores one per invitation in the account's
 * FormRegistry): where and how to open it, and whether it is submitted.
 */
public final class FormState {

    public enum FormStatus { READY, SUBMITTED, VIEWED, ABORTED, ERROR }

    public String dialogId;
    public String sessionToken;
    public String formId;
    public String invitationId;
    public String title;
    public String tokenizerUrl;
    public String brandId;
    public int serverSequence;
    public FormStatus status;
    public String eventId;
    public String locale;
    public boolean hideLogo;
    public String fontName;
    public JSONObject metadata;
    /** The one-time keys the tokenizer gives for the form's page (read, write). */
    public String formOtk;
    public String otk;
    /** The payment gateway's site, host, field and path that the form's address names. */
    public String siteId;
    public String host;
    public String formFieldId;
    public String pciPath;
    /** The token the secure form's page gives on submit. */
    public String token;
    /** The submission id once submitted. */
    public String value;

    public void setStatus(final FormStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FormState{formId=" + formId + ", invitationId=" + invitationId + ", dialogId=" + dialogId + ", status=" + status + "}";
    }
}
