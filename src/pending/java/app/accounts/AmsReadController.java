package app.accounts;

import app.broadcast2.ReceiverRegistration;
import app.messaging.callbacks.MessagingController;

/**
 * Holds the messaging controller used to send read acknowledgments.
 */
public final class AmsReadController {

    public ReceiverRegistration broadcastManager;
    /**
     * Set once in the constructor and read by ReadAckReceiver on every broadcast.
     */
    public final MessagingController readService;

    public AmsReadController(MessagingController readService) {
        this.readService = readService;
    }
}
