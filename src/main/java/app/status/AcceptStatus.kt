package app.status

/** The acknowledgement of chat events (received, read, ...) and of secure forms (viewed, aborted, error). */
enum class AcceptStatus { ACCEPT, READ, ACCESS, NACK, ACTION, VIEWED, ABORTED, ERROR }
