package app.messaging.callbacks

/** The progress of a chat SDK task. */
enum class TaskState { CREATED, STARTED, SUCCESS, FAILURE }
