/*
 * Publishes a chat-state event for a participant in a conversation. getBody copies the public
 * fields into a PublishEventRequest, using chatState as the event type and stateIndex as its
 * state. ChatStateChangeResponse accepts the "ms.PublishEventResponse" reply.
 */
package app.chat.request;

import app.conversation.PublishEventRequest;
import app.conversation.SocketRequest;
import app.socket.ResponseHandler;

public final class ChatStateChangeRequest extends SocketRequest<PublishEventRequest.Response, ChatStateChangeRequest> {

  public String conversationId;
  public String participantId;
  public PublishEventRequest.EventType chatState;
  /**
   * Sent as the event's numeric state. It stays 0 when never assigned.
   */
  public int stateIndex;

  @Override
  public String getName() {
    return "ChatStateChangeRequest";
  }

  @Override
  public ResponseHandler<PublishEventRequest.Response, ChatStateChangeRequest> createHandler() {
    return new ChatStateChangeResponse();
  }

  public ChatStateChangeRequest(String channelId) {
    super(channelId);
  }

  @Override
  public String getBody() {
    PublishEventRequest r = new PublishEventRequest();
    r.conversationId = conversationId;
    r.participantId = participantId;
    r.eventType = chatState;
    r.state = stateIndex;
    return r.toJson(uniqueId);
  }
}
