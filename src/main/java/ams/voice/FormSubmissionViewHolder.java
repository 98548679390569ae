/*
 * Binds a submitted-form message. The JSON text gives an invitation id, and the title comes from
 * the SDK's stored form state for that id when one exists, otherwise from the message's own
 * formTitle. The title is then placed into a localized "form submitted" string that is shown in
 * the body view.
 */
package ams.voice;

import android.content.res.Resources;
import android.view.View;

import com.orange.mysosh.R;

import app.common.Log2;
import app.conversation2.ChatMessage2;
import app.conversation2.FormState;
import app.messaging.callbacks.SdkInstanceHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;

public final class FormSubmissionViewHolder extends BaseMessageViewHolder {

    public String formTitle;

    public FormSubmissionViewHolder(View view, ChatMessage2.MessageType2 callback) {
        super(view, callback);
    }

    @Override
    public final void bind(String message) {
        try {
            JSONObject fileMessageJson = new JSONObject(message);
            String invitationId = fileMessageJson.getString("invitationId");
            // A known form's stored title takes precedence over the title carried in the message.
            FormState state = SdkInstanceHolder.getInstance().state.forms.getForm(invitationId);
            if (state != null) {
                this.formTitle = state.title;
            } else {
                this.formTitle = fileMessageJson.getString("formTitle");
            }
        } catch (JSONException ex) {
            Log2.error("AmsConsumerFormSubmissionViewHolder", ErrorCode.ERR_0000010D, "Error parsing message JSON. Original text: " + Log2.sanitize(message), ex);
            // Any missing key, including invitationId, lands here. The empty title still lets the
            // formatted sentence be shown, with a blank where the title would be.
            this.formTitle = "";
        }

        Resources res = itemView.getResources();
        String formattedString = String
            .format(res.getString(R.string.lpmessaging_ui_secure_form_consumer_submitted_message),
                this.formTitle);
        bodyView.setText(formattedString);
    }

    @Override
    public final void applyColors() {
        // Nothing to do.
    }

}
