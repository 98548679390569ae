/*
 * Sends a customer-satisfaction rating for a conversation as an update-field request with field
 * "CSATRate". It carries the rating, the scale maximum and the status held in feedback, and
 * CsatResponse logs the reply.
 */
package app.chat.request;

import app.conversation.SocketRequest;
import app.conversation.StringBodyResponse;
import app.conversation.UpdateConversationFieldRequest;
import app.socket.ResponseHandler;

public final class CsatRequest extends SocketRequest<StringBodyResponse, CsatRequest> {

  public String conversationId;
  /**
   * For a 4 out of 5 rating, rating is 4 and maxRating is 5, and both go into the body unchanged.
   */
  public int rating;
  public int maxRating;
  /** The CSAT status sent with the rating (model.ConversationFormatter: 2 shown). */
  public int feedback;


  public CsatRequest(String channelId) {
    super(channelId);
  }

  @Override
  public ResponseHandler<StringBodyResponse, CsatRequest> createHandler() {
    return new CsatResponse();
  }

  @Override
  public String getName() {
    return "CsatRequest";
  }

  @Override
  public String getBody() {
    UpdateConversationFieldRequest r = new UpdateConversationFieldRequest();
    r.conversationId = conversationId;
    r.field = "CSATRate";
    r.csatRate = rating;
    r.maxRating = maxRating;
    r.csatStatus = feedback;
    return r.toJson(uniqueId);
  }
}
