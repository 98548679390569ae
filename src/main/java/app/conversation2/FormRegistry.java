/*
 * Keeps forms in memory by id, returns them, marks them submitted with their value, and reports a
 * form's accept status to the server. The map may be null, in which case lookups and submits find
 * nothing and only log. updateAcceptStatus reads the SDK instance's account state for the
 * connection URL and the dialog's conversation id.
 */
package app.conversation2;

import java.util.HashMap;

import app.chat.command.AcceptStatusCommand;
import app.common.Log2;
import app.messaging.callbacks.Account2;
import app.messaging.callbacks.SdkInstanceHolder;
import app.status.AcceptStatus;

public final class FormRegistry {
    /**
     * Not created in this class, so it stays null until assigned elsewhere. Both getForm and
     * submitForm check for null before using it.
     */
    public HashMap<String, FormState> forms;

    public FormState getForm(String key) {
        Log2.info(
                "FormsManager",
                "form get with id: " + key + " map size: " + (forms != null ? forms.size() : 0));

        if (forms != null && forms.containsKey(key)) {
            return (FormState) forms.get(key);
        }

        return null;
    }


    /*
     * Set form status to 'submitted', in memory
     */
    public void submitForm(String formId, String form) {
        FormState state;
        // An unknown id changes nothing and is only logged. The size log after it runs in both
        // cases.
        if (forms != null && forms.containsKey(formId)) {
            state = (FormState) forms.get(formId);
            state.value = form;
            state.setStatus(FormState.FormStatus.SUBMITTED);
        } else {
            Log2.info(
                    "FormsManager",
                    "form with id: " + formId + " could not be found in map ");
        }

        Log2.info(
                "FormsManager",
                "form update2 with id: " + formId + " map size: " + (forms != null ? forms.size() : 0));
    }

    /*
     * Tells the platform what became of the form's invitation (viewed, aborted, error)
     */
    public void updateAcceptStatus(FormState form, AcceptStatus status) {
        Account2 account = SdkInstanceHolder.getInstance().state;
        DialogModel dialog = account.conversationService.getDialog(form.dialogId);
        // A dialog the conversation service does not know still sends the command, with a null
        // conversation id.
        new AcceptStatusCommand(account.accountsController.getConnectionUrl(form.brandId), form.brandId, form.dialogId,
                dialog != null ? dialog.conversationId : null, form.serverSequence, status).execute();
    }
}
