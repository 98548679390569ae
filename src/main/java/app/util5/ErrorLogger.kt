package app.util5

import app.common.Log2
import ssm.LogLevel

/**
 * Logs the errors the app catches and goes on from: with their stack trace at DEBUG level, as one line at
 * RELEASE level (CoreApplication sets RELEASE at start).
 */
object ErrorLogger {
    @JvmStatic
    var level: LogLevel = LogLevel.DEBUG

    @JvmStatic
    fun log(throwable: Throwable?) {
        if (level == LogLevel.DEBUG) Log2.e("ErrorLogger", null, throwable?.message, throwable)
        else Log2.e("ErrorLogger", null, throwable?.toString())
    }
}
