package app.event

import app.event.Participant.SenderRole

/** The "originatorMetadata" of a chat event: the role of who sent it. */
class MessageSender {
    var role: SenderRole? = null
}
