package message;

/**
 * Meta Message properties
 */
public class MessageInfo {
    public String subject;
    // Row of the message in the messages table; -1 for rows made for the list only.
    public long rowId = -1;
    public long timeStamp;
    public int serverSequence;
    public String originatorId;
    public String dialogId;
    public String template;
    public String eventId;
    public String message;
    public long eventTimestamp;

    /**
     * Multi-line summary for logging; subject, template and eventTimestamp are not included.
     */
    @Override
    public String toString() {
        return "Message "+ message +
                "\nDialog id "+ dialogId +
                "\nTimeStamp " + timeStamp +
                "\nEventId " + eventId +
                "\nServerSequence " + serverSequence +
                "\nOriginatorId " + originatorId;
    }
}
