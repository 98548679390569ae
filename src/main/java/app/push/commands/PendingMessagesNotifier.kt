package app.push.commands

import com.evdedex.infra.model.PushMessage

/**
 * Posted on the main thread: hands the parsed pending messages to the command's callback.
 */
class PendingMessagesNotifier(
    private val command: GetPendingProactiveMessagesCommand,
    private val messages: List<PushMessage>
) : Runnable {
    override fun run() {
        command.callback.onSuccess(messages)
    }
}
