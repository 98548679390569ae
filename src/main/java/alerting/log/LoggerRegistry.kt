/*
 * Keeps an ordered set of loggers and sends each message, in insertion order, to every logger
 * whose level mask shares a bit with the message's level.
 */
package alerting.log

object LoggerRegistry {
    private var logLevel: LogLevels.LogLevel2 = LogLevels.LogLevel2.OFF

    val loggers: LinkedHashSet<LogLevels> = LinkedHashSet()

    /**
     * Synchronized on the registry, so concurrent calls write one after another; null messages are
     * dropped before any logger is checked.
     */
    @Synchronized
    fun log(
        currLevel: LogLevels.LogLevel,
        tag: String?,
        msg: String?
    ) {
        if (msg == null) return

        loggers.forEach { logger ->
            // Only loggers whose level mask includes this level get the message
            if ((logger.level.mask and currLevel.mask) >= 1) {
                logger.write(currLevel, logger.format(currLevel, tag, msg))
            }
        }
    }
}
