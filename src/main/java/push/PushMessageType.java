package push;

/**
 * The kind of a chat push message: a regular one (an agent's reply) or a proactive (outbound) one that opens
 * the conversation on its campaign.
 */
public enum PushMessageType {
    REGULAR,
    PROACTIVE
}
