package app.chat.request;

import app.messaging.callbacks.Account2;

/**
 * Sends a file message via a publish event request.
 *
 * @see SendRequest
 */
public final class SendFileRequest extends SendRequest {

  /**
   * Sends exactly as SendRequest does; only the request name differs.
   */
  public SendFileRequest(Account2 context, String conversationId, String participantId, String appSdk, String senderId, String senderName) {
    super(context, conversationId, participantId, appSdk, senderId, senderName);
  }

  @Override
  public String getName() {
    return "SendFileRequest";
  }
}
