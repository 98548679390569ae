package model;

/**
 * Why a conversation or dialog was closed; stored as its ordinal.
 */
public enum ChatStateEvent {
    AGENT,
    CONSUMER,
    SYSTEM,
    TIMEOUT
}
