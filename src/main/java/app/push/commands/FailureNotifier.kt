package app.push.commands

/**
 * Posted on the main thread: hands the failure to the command's callback.
 */
class FailureNotifier(
    private val exception: Exception,
    private val command: GetPendingProactiveMessagesCommand
) : Runnable {
    override fun run() {
        command.callback.onError(exception)
    }
}
