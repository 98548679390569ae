package app.event

/** A participant of a conversation. */
object Participant {
    /** The roles the chat server gives the originator of an event (parsed by name). */
    enum class SenderRole { CONSUMER, AGENT, ASSIGNED_AGENT, MANAGER, READER, CONTROLLER }
}
