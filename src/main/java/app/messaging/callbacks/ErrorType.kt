package app.messaging.callbacks

/** The kind of a chat error reported to the host (ChatListener.onError, LP_ON_ERROR_INTENT_ACTION as ordinal). */
enum class ErrorType { GENERIC, OPEN_SOCKET, INVALID_CERTIFICATE, VERSION }
