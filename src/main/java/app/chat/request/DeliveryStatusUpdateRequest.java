/*
 * Publishes a delivery status for a set of messages. getBody turns the message id list into an int
 * array and sends it in a PublishEventRequest with the status name, the event type and the
 * metadata. DeliveryStatusUpdateResponse accepts the reply.
 */
package app.chat.request;

import app.conversation.PublishEventRequest;
import app.conversation.SocketRequest;
import app.messaging.callbacks.MessageCallback;
import app.socket.ResponseHandler;
import app.status.AcceptStatus;

import java.util.List;

public final class DeliveryStatusUpdateRequest extends SocketRequest<PublishEventRequest.Response, DeliveryStatusUpdateRequest> {

  public List<Integer> messageIds;
  public String conversationId;
  public String participantId;
  public PublishEventRequest.EventType eventType;
  public AcceptStatus deliveryStatus;
  public MessageCallback metadata;

  @Override
  public String getName() {
    return "DeliveryStatusUpdateRequest";
  }

  @Override
  public ResponseHandler<PublishEventRequest.Response, DeliveryStatusUpdateRequest> createHandler() {
    return new DeliveryStatusUpdateResponse();
  }

  public DeliveryStatusUpdateRequest(String channelId) {
    super(channelId);
  }

  @Override
  public String getBody() {
    // Ids are copied in list order, so [3, 5, 9] becomes {3, 5, 9}. An empty list gives an empty
    // array, and a null element fails when unboxed.
    int[] sequenceList = new int[messageIds.size()];
    int loopCount = 0;
    for (Integer messageId : messageIds) {
      sequenceList[loopCount] = messageId;
      loopCount++;
    }
    PublishEventRequest r = new PublishEventRequest();
    r.conversationId = conversationId;
    r.participantId = participantId;
    r.eventType = eventType;
    // The status is sent as its enum constant name, so deliveryStatus must be set before getBody
    // runs.
    r.status = deliveryStatus.name();
    r.sequenceList = sequenceList;
    r.metadata = metadata;
    return r.toJson(uniqueId);
  }
}
