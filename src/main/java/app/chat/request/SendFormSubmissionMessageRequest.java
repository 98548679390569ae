/*
 * Builds a form submission message in the constructor and sends it as a ContentEvent publish
 * request. The invitation id becomes the form id and the submission id becomes the form name, and
 * both ids also go into submittedData. getBody passes the sender, submission, event type, protocol
 * version and conversation id to PublishEventRequest with uniqueId.
 */
package app.chat.request;

import app.common.Log2;
import app.conversation.PublishEventRequest;
import app.errors.ErrorCode;
import app.message.FormSubmissionMessage;
import app.messaging.callbacks.Account2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send {@link FormSubmissionMessage}
 * via publish event request.
 * <p>
 * Sending in the request serialized {@link PublishEventRequest} including the submission data.
 *
 * @see SendRequest
 */
public final class SendFormSubmissionMessageRequest extends SendRequest {

  /**
   * Keeps the constructor's sender and conversation values here, because getBody reads them from
   * these fields.
   */
  public final String senderId;
  public final String senderName;
  public final String conversationId;

  public final PublishEventRequest.EventType eventType = PublishEventRequest.EventType.ContentEvent;
  public final int protocolVersion = 7;
  public final FormSubmissionMessage submission;

  public SendFormSubmissionMessageRequest(Account2 context, String conversationId, String participantId, String appSdk, String senderId, String senderName, String invitationId, String submissionId) {
    super(context, conversationId, participantId, appSdk, senderId, senderName);

    this.senderId = senderId;
    this.senderName = senderName;
    this.conversationId = conversationId;

    FormSubmissionMessage message = new FormSubmissionMessage();
    message.formId = invitationId;
    message.formName = submissionId;
    JSONObject submittedData = new JSONObject();
    message.submittedData = submittedData;
    // A JSONException here is logged and construction carries on, so the message keeps any ids
    // already put.
    try {
      submittedData.put("invitationId", invitationId);
      submittedData.put("submissionId", submissionId);
    } catch (JSONException e) {
      Log2.error("FormSubmissionPublishMessage", ErrorCode.ERR_0000005C, "JSONException while building JSON Object.", e);
    }

    submission = message;

  }

  @Override
  public String getBody() {
    return new PublishEventRequest(this.senderId, this.senderName, this.submission, eventType, this.protocolVersion, this.conversationId, null).toJson(uniqueId);
  }

  @Override
  public String getName() {
    return "SendFormSubmissionMessageRequest";
  }
}
