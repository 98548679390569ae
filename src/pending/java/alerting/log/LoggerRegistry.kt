package alerting.log

object LoggerRegistry {
    private var logLevel: logging.LogLevels.LogLevel2 = logging.LogLevels.LogLevel2.OFF

    val loggers: LinkedHashSet<logging.LogLevels> = LinkedHashSet()

    @Synchronized
    fun log(
        currLevel: logging.LogLevels.LogLevel,
        tag: String?,
        msg: String?
    ) {
        // Null messages are dropped before any logger sees them.
        if (msg == null) return

        // Loggers are visited in insertion order.
        loggers.forEach { logger ->
            // Only loggers whose level mask includes this level get the message
            if ((logger.level.mask and currLevel.mask) >= 1) {
                logger.write(currLevel, logger.format(currLevel, tag, msg))
            }
        }
    }
}
