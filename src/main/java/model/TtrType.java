package model;

/**
 * Time-to-respond type of a conversation, as the server names it; stored as its ordinal.
 */
public enum TtrType {
    URGENT,
    NORMAL,
    PRIORITIZED
}
