package app.messaging.callbacks

/** The cause of a chat error, given with its ErrorType. */
enum class ErrorCategory { SOCKET, INVALID_SDK_VERSION, INVALID_CERTIFICATE, IDP, STEP_UP_FAILURE }
