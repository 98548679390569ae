package alerting.log

/**
 * A log sink held by [LoggerRegistry]. It receives each message whose [LogLevel] shares a bit with
 * the mask of its own threshold [level].
 */
abstract class LogLevels(val level: LogLevel2) {

    /** Level of one message; one bit each. */
    enum class LogLevel(val mask: Int) { VERBOSE(1), DEBUG(2), INFO(4), WARNING(8), ERROR(16) }

    /** Threshold of a sink: the mask holds its own level and every higher one. */
    enum class LogLevel2(val mask: Int) { OFF(0), VERBOSE(31), INFO(28), WARNING(24), ERROR(16) }

    abstract fun write(level: LogLevel, message: String)

    open fun format(level: LogLevel, tag: String?, msg: String): String = "${level.name}/$tag: $msg"
}
