package app.push.commands

/**
 * Run by the connection waiter once the network is back: sends the pending-messages request.
 */
class ConfigFetchCallback(private val command: GetPendingProactiveMessagesCommand) : Runnable {
    override fun run() {
        command.requestPendingMessages()
    }
}
