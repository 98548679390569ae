/*
 * Resends a stored chat message once it has been loaded. It looks up the conversation's active
 * dialog, then picks a send path from the ordinal of the configured message type: URL messages,
 * secure-form invitations, file messages with a MIME-derived file type, voice files, or masked
 * text with optional JSON metadata. Every path passes the stored source id to the send, and a null
 * message sends nothing.
 */
package app.messaging.callbacks;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.audio.MaskedMessage;
import app.chat.command.ImmediateSendCommand;
import app.chat.command.ResendUrlMessageCommand;
import app.chat.command.SendMessageCommand;
import app.common.Log2;
import app.common.Logger;
import app.conversation2.ChatMessage2;
import app.conversation2.DialogModel;
import app.errors.ErrorCode;
import app.messaging.callbacks.MessageCallback;
import async.AsyncRequest;
import app.upload.FileType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResendMessageCallback implements AsyncRequest.ResultCallback<ChatMessage2>
{
    public final Account2 controller;
    public final String conversationId;
    public final ChatMessage2.MessageType2 type;
    public final String sourceId;
    public final long timestamp;

    public ResendMessageCallback(Account2 controller, String conversationId, ChatMessage2.MessageType2 type, String sourceId, long timestamp)
    {
        this.controller = controller;
        this.conversationId = conversationId;
        this.type = type;
        this.sourceId = sourceId;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResult(ChatMessage2 message)
    {
        Account2 controller = this.controller;

        // The active dialog is loaded before the null check, so it is fetched even when there is
        // nothing to resend; its brand and target ids feed every send path below.
        DialogModel dialog = controller.conversationService.queryActiveDialog(this.conversationId).loader.load();
        if (message != null)
        {
            String text = message.message;
            // dispatch on the ordinal of the message type
            int ordinal = this.type.ordinal();
            // The switch uses the type given to the constructor, not one read from the message;
            // ordinals 8 and 14, 9, 11 to 13 and 15 have their own paths and every other ordinal
            // takes the default.
            switch (ordinal)
            {
                case 8:
                case 14:
                {
                    // The text is masked through the dialog brand's masked store before sending;
                    // the true argument is passed to maskMessage unchanged.
                    MaskedMessage maskedMessage = controller.getMaskedStore(dialog.brandId).maskMessage(text, true);
                    String targetId = dialog.targetId;
                    String brandId = dialog.brandId;
                    ResendUrlMessageCommand command = new ResendUrlMessageCommand(controller, this.sourceId, targetId, brandId, maskedMessage);
                    command.execute();
                    break;
                }
                case 9:
                {
                    String invitationId;
                    try
                    {
                        String key = "invitationId";
                        // The text must be a JSON object with an invitationId string; a missing
                        // key or invalid JSON throws JSONException, handled below.
                        invitationId = new JSONObject(text).getString(key);
                    }
                    catch (JSONException e)
                    {
                        Logger logger = Log2.logger;
                        ErrorCode errorCode = ErrorCode.ERR_00000070;
                        String errorMsg = "Failed to parse message JSON while re-sending Secure Form.";
                        Log2.error("Messaging", errorCode, errorMsg, e);
                        // On a parse failure the error is logged and this case ends without
                        // sending.
                        break;
                    }

                    // TextUtils.isEmpty treats null and the empty string alike, so either one logs
                    // an error and sends nothing.
                    if (TextUtils.isEmpty(invitationId))
                    {
                        Logger logger = Log2.logger;
                        ErrorCode errorCode = ErrorCode.ERR_00000071;
                        String errorMsg = "invitationID was null while re-sending Secure Form.";
                        Log2.errorWithoutCause("Messaging", errorCode, errorMsg);
                    }
                    else
                    {
                        String sourceId = this.sourceId;
                        // The secure form is resent by invitation id and source id only; the
                        // message text is not sent on this path.
                        controller.sendSecureForm(invitationId, sourceId);
                    }

                    break;
                }
                // The file extension comes from the MIME type held in message.contentType. When no
                // extension is known, the file is not resent and nothing is logged.
                case 11:
                case 12:
                case 13:
                {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(message.contentType);
                    if (extension != null)
                    {
                        FileType fileType = FileType.fromExtension(extension);
                        String brandId = dialog.brandId;
                        String targetId = dialog.targetId;
                        // Both the message's own timestamp and the constructor timestamp are
                        // passed, along with the text and the file type from the extension.
                        controller.sendFileMessage(message.timeStamp, this.timestamp, brandId, targetId, this.sourceId, text, fileType);
                    }

                    break;
                }
                case 15:
                {
                    String brandId = dialog.brandId;
                    String targetId = dialog.targetId;
                    // This case skips the MIME lookup and uses FileType.VOICE for the send.
                    controller.sendFileMessage(message.timeStamp, this.timestamp, brandId, targetId, this.sourceId, text, FileType.VOICE);
                    break;
                }
                // All other types are resent as masked text. Non-empty metadata holds a JSON
                // array of metadata for the send.
                default:
                {
                    MaskedMessage maskedMessage = controller.getMaskedStore(dialog.brandId).maskMessage(text, true);
                    SendMessageCommand command;
                    // Null or empty metadata gives a plain ImmediateSendCommand with nothing
                    // attached.
                    if (TextUtils.isEmpty(message.metadata))
                    {
                        command = new ImmediateSendCommand(controller, this.sourceId, dialog.targetId, dialog.brandId, maskedMessage);
                    }
                    else
                    {
                        try
                        {
                            // The metadata must parse as a JSON array; it is wrapped in a
                            // MessageCallback and set on the command after construction.
                            MessageCallback metadata = new MessageCallback(new JSONArray(message.metadata));
                            command = new ImmediateSendCommand(controller, this.sourceId, dialog.targetId, dialog.brandId, maskedMessage);
                            command.metadata = metadata;
                        }
                        catch (JSONException e)
                        {
                            Logger logger = Log2.logger;
                            ErrorCode errorCode = ErrorCode.ERR_0000006D;
                            String errorMsg = "Failed to parse JSON";
                            Log2.error("Messaging", errorCode, errorMsg, e);
                            // Bad metadata does not stop the resend: the error is logged and the
                            // message goes out without metadata.
                            command = new ImmediateSendCommand(controller, this.sourceId, dialog.targetId, dialog.brandId, maskedMessage);
                        }
                    }

                    // Each branch of the metadata check assigns command, so execute runs once for
                    // the default case.
                    command.execute();
                }
            }
        }
    }
}
