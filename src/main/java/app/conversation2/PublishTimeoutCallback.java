/*
 * Handles the message found for an event id after sending it timed out. A message already received
 * or read is left alone. Any other found message, and an event with no message at all, is marked
 * ERROR and logged. For some message types the listener first gets a failure string to show.
 */
package app.conversation2;

import com.orange.mysosh.R;

import app.common.Log2;
import async.AsyncRequest;
import app.errors.ErrorCode;

public final class PublishTimeoutCallback implements AsyncRequest.ResultCallback {
    public final DialogController.MessageManagerOwner outer;
    public final String eventId;

    public PublishTimeoutCallback(DialogController.MessageManagerOwner outer, String eventId) {
        this.outer = outer;
        this.eventId = eventId;
    }

    @Override
    public void onResult(Object message) {
        ChatMessage2 failedMessage = (ChatMessage2) message;
        
        DialogController controller = outer.controller;
        String eventId = this.eventId;

        ChatMessage2.MessageStatus messageError = ChatMessage2.MessageStatus.ERROR;
        if (failedMessage != null) {
            Log2.warn("AmsMessages", 
                            "onPublishMessageTimeout: \ngetMessageByEventId = " + eventId + "\nmessage: = " + failedMessage.message + "\nstate = " + failedMessage.status);
            ChatMessage2.MessageStatus status = failedMessage.status;
            // RECEIVED or READ leaves both the stored status and the listener untouched.
            if (status != ChatMessage2.MessageStatus.RECEIVED && status != ChatMessage2.MessageStatus.READ) {
                int resId;
                // ordinals of ChatMessage2.MessageType2
                switch (failedMessage.type.ordinal()) {
                    case 9:
                        resId = R.string.lp_failed_to_send_secure_form_answer;
                        break;
                    case 7:
                    case 10:
                        resId = R.string.lp_failed_to_send_message;
                        break;
                    case 8:
                    case 14:
                        resId = R.string.lp_failed_to_send_link;
                        break;
                    default:
                        resId = -1;
                        break;
                }

                DialogController.ConversationListener delegate = controller.getListener();
                // The listener may be null; the status is marked ERROR either way.
                if (resId != -1 && delegate != null) {
                    delegate.onErrorCode(resId);
                }

                controller.updateMessageStatus(eventId, messageError);
                Log2.error("AmsMessages", ErrorCode.ERR_00000077, "on update message timeout");
            }

            return;

        }

        // With no stored message the status update still runs for the event id.
        controller.updateMessageStatus(eventId, messageError);
        Log2.error("AmsMessages", ErrorCode.ERR_00000077, "on update message timeout");
    }
}
