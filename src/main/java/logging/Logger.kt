package logging

import app.common.Log2

/**
 * Static log calls of the measurement and monitoring code; each line goes through [Log2].
 */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    @JvmStatic fun verbose(tag: String?, message: String?) = Log2.v(tag, message)
    @JvmStatic fun logVerbose(tag: String?, message: String?) = Log2.v(tag, message)
    @JvmStatic fun trace(tag: String?, message: String?) = Log2.v(tag, message)
    @JvmStatic fun timed(tag: String?, message: String?) = Log2.v(tag, "${System.currentTimeMillis()} ${message.orEmpty()}")

    @JvmStatic fun debug(tag: String?, message: String?) = Log2.d(tag, message)
    @JvmStatic fun logDebug(tag: String?, message: String?) = Log2.d(tag, message)
    @JvmStatic fun f(tag: String?, message: String?) = Log2.d(tag, message)
    @JvmStatic fun log(tag: String?, message: String?) = Log2.d(tag, message)
    @JvmStatic fun log(message: String?) = Log2.d(DEFAULT_TAG, message)
    @JvmStatic fun debugException(throwable: Throwable?, tag: String?) = Log2.d(tag, throwable?.toString(), throwable)
    @JvmStatic fun logDebugException(throwable: Throwable?, tag: String?) = Log2.d(tag, throwable?.toString(), throwable)

    @JvmStatic fun info(tag: String?, message: String?) = Log2.i(tag, message)
    @JvmStatic fun logInfo(tag: String?, message: String?) = Log2.i(tag, message)
    @JvmStatic fun i(tag: String?, message: String?) = Log2.i(tag, message)

    @JvmStatic fun warning(tag: String?, message: String?) = Log2.w(tag, message)
    @JvmStatic fun logWarning(tag: String?, message: String?) = Log2.w(tag, message)
    @JvmStatic fun warn(tag: String?, message: String?) = Log2.w(tag, message)

    @JvmStatic fun error(tag: String?, message: String?) = Log2.e(tag, null, message)
    @JvmStatic fun logError(tag: String?, message: String?) = Log2.e(tag, null, message)
}
