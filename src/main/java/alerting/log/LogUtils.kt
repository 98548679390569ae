/*
 * Wraps each logging call in a static helper that picks a LogLevels.LogLevel and forwards to
 * LoggerRegistry.log, plus a timer that logs how long a block took at verbose level.
 */
package alerting.log

import alerting.log.LoggerRegistry.log
import java.util.concurrent.TimeUnit

object LogUtils {
    /**
     * Runs method once and returns its result, logging elapsed nanoTime in whole microseconds
     * (truncated, so 1,500,900 ns logs as 1500 µs); if method throws, nothing is logged and the
     * exception propagates.
     */
    @JvmStatic
    fun <R> timed(
        tag: String,
        method: () -> R
    ): R {
        val start = System.nanoTime()
        val result = method()
        val end = System.nanoTime()
        logVerbose(tag, "Took ${TimeUnit.NANOSECONDS.toMicros(end - start)} µs to execute '$tag'")
        return result
    }

    @JvmStatic
    fun logDebugException(throwable: Exception, tag: String?) {
        // Passes an empty message, so the text reads "[EXCEPTION]  (<exception message>)" with two
        // spaces.
        log(LogLevels.LogLevel.DEBUG, tag, formatException(throwable, ""))
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        log(LogLevels.LogLevel.DEBUG, tag, msg)
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        log(LogLevels.LogLevel.ERROR, tag, msg)
    }

    /**
     * A null message or null exception message appears as the word null through the string
     * template.
     */
    fun formatException(
        e: Exception,
        message: String?
    ): String = "[EXCEPTION] $message (${e.message})"

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        log(LogLevels.LogLevel.INFO, tag, msg)
    }

    @JvmStatic
    fun logVerbose(tag: String?, msg: String?) {
        log(LogLevels.LogLevel.VERBOSE, tag, msg)
    }

    @JvmStatic
    fun logWarningException(
        tag: String?,
        e: Exception,
        msg: String?
    ) {
        log(LogLevels.LogLevel.WARNING, tag, formatException(e, msg))
    }

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) {
        log(LogLevels.LogLevel.WARNING, tag, msg)
    }
}
