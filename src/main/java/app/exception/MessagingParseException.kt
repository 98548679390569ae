package app.exception

/** A chat event that cannot be read (MessagingEvent); the notification drops just that event. */
class MessagingParseException(message: String) : Exception(message)
