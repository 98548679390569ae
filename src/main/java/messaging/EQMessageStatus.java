package messaging;

/**
 * Read state of an operator message, by ordinal the comlink read status the message store keeps:
 * 0 as stored, 1 acknowledged, 2 read.
 */
public enum EQMessageStatus {
    NEW,
    RECEIVED,
    READ
}
