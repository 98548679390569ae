/*
 * Socket request that changes a conversation's TTR setting. getBody wraps conversationId and
 * ttrValue in an update-field request with field "TTRField", and ChangeConversationTTRResponse
 * handles the reply.
 */
package app.chat.request;

import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation.UpdateConversationFieldRequest;
import app.socket.ResponseHandler;
import model.TtrType;

public final class ChangeConversationTTRRequest extends SocketRequest<StringBodyResponse, ChangeConversationTTRRequest> {

  public String conversationId;
  public TtrType ttrValue;


  public ChangeConversationTTRRequest(String channelId) {
    super(channelId);
  }

  @Override
  public ResponseHandler<StringBodyResponse, ChangeConversationTTRRequest> createHandler() {
    return new ChangeConversationTTRResponse();
  }

  @Override
  public String getName() {
    return "ChangeConversationTTRRequest";
  }

  @Override
  public String getBody() {
    // conversationId and ttrValue are read only here, so both must be assigned before the body is
    // built.
    UpdateConversationFieldRequest r = new UpdateConversationFieldRequest();
    r.conversationId = conversationId;
    r.field = "TTRField";
    r.ttrType = ttrValue;
    return r.toJson(uniqueId);
  }
}
