package app.accounts;

import app.broadcast2.ReceiverRegistration;
import app.messaging.callbacks.Account2;

/**
 * Holds the messaging controller used to send read acknowledgments.
 */
public final class AmsReadController {

    public ReceiverRegistration broadcastManager;
    /**
     * Set once in the constructor and read by ReadAckReceiver on every broadcast.
     */
    public final Account2 readService;

    public AmsReadController(Account2 readService) {
        this.readService = readService;
    }
}
