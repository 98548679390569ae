/*
 * Closes a dialog by sending an update-field request with type "UPDATE", field "DialogChange" and
 * state CLOSE for the given conversation and dialog ids. The handler reads the reply status. A 2xx
 * code is logged and passed to callback.onSuccess, and anything else is logged as an error and
 * passed to callback.onError. The callback, channel type and metadata are public fields set after
 * construction, before the body is built.
 */
package app.chat.request;

import app.broadcast2.Callback2;
import app.chat.ui.LogWithIntHelper;
import app.common.Log2;
import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation.UpdateConversationFieldRequest;
import app.errors.ErrorCode;
import app.socket.ResponseHandler;
import model.Channel;
import model.DialogState;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloseDialogRequest extends SocketRequest<StringBodyResponse, CloseDialogRequest> {

  /**
   * May stay null, in which case both outcomes only log.
   */
  public Callback2<Integer, Exception> callback;
  public final String conversationId;
  public final String dialogId;
  /** The channel of the dialog; a co-browse (QUARARA) dialog is closed by its id, with its metadata. */
  public Channel.ChannelType channelType;
  public JSONObject metaData;

  public CloseDialogRequest(String channelId, String dialogId, String conversationId) {
    super(channelId);
    this.conversationId = conversationId;
    this.dialogId = dialogId;
  }

  @Override
  public ResponseHandler<StringBodyResponse, CloseDialogRequest> createHandler() {
    return new ResponseHandler<StringBodyResponse, CloseDialogRequest>() {
      @Override
      public String getKey() {
        return null;
      }

      @Override
      public boolean isResponseFor(StringBodyResponse obj) {
        int responseCode = obj.status;
        // Success means 200 through 299. A 204 calls onSuccess(204), while a 404 calls onError
        // with an Exception whose message is "404".
        if (responseCode >= 200 && responseCode < 300) {
          LogWithIntHelper.logWithPrefix(responseCode, "Succeeded, close dialog response code: ", "CloseDialogRequest");
          if (callback != null) {
            callback.onSuccess(responseCode);
          }
        } else {
          Log2.error("CloseDialogRequest", ErrorCode.ERR_000000C2, "Error, close dialog response code: " + responseCode);
          if (callback != null) {
            callback.onError(new Exception(String.valueOf(responseCode)));
          }
        }
        // The reply is marked handled whether or not the close succeeded.
        return true;
      }

      @Override
      public StringBodyResponse parse(JSONObject jSONObject) throws JSONException {
        return new StringBodyResponse(jSONObject);
      }
    };
  }

  @Override
  public String getBody() {
    UpdateConversationFieldRequest r = new UpdateConversationFieldRequest();
    r.dialogType = "UPDATE";
    r.channelType = channelType;
    r.metaData = metaData;
    r.conversationId = conversationId;
    r.dialogId = dialogId;
    r.field = "DialogChange";
    r.dialogState = DialogState.CLOSE;
    return r.toJson(uniqueId);
  }

  @Override
  public String getName() {
    return "CloseDialogRequest";
  }
}
