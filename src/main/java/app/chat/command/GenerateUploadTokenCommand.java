/*
 * Sends a GenerateUploadTokenRequest over the socket, with a GenerateUploadTokenCallback that
 * passes the answer to this command's callback field. That field must be set before the reply
 * arrives.
 */
package app.chat.command;

import app.broadcast2.Task2;
import app.conversation.GenerateUploadTokenRequest;
import app.messaging.callbacks.PciFormUpdateCallback;
import app.socket.SocketManager;

public final class GenerateUploadTokenCommand implements Task2 {
    public String dialogId;
    public String uploadToken;
    public String uploadUrl;
    public String fileId;
    public PciFormUpdateCallback callback;

    @Override
    public final void execute() {
        String dId = dialogId;
        String cId = uploadToken;
        String fId = uploadUrl;
        String iId = fileId;
        // The four fields fill the request in order: dialogId goes to the constructor, uploadToken
        // to its dialogId, uploadUrl to formId and fileId to invitationId.
        GenerateUploadTokenRequest gTValRequest = new GenerateUploadTokenRequest(dId);
        gTValRequest.dialogId = cId;
        gTValRequest.formId = fId;
        gTValRequest.invitationId = iId;
        GenerateUploadTokenCallback callback = new GenerateUploadTokenCallback(this);
        gTValRequest.callback = callback;
        SocketManager.getInstance().sendRequest(gTValRequest);
    }
}
