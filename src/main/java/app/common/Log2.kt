package app.common

import android.util.Log

/**
 * The app's log: each line goes to logcat under its tag when its level is within [level].
 * Error lines carry the code of the failure; flow lines carry the flow's name. Texts that may hold
 * personal data pass through [mask] before they are written.
 */
object Log2 {

    /** The most detailed level still written. */
    @JvmField
    var level: LogLevel = LogLevel.VERBOSE

    /** Whether masked texts are written in clear (debug builds only). */
    @JvmField
    var showSensitiveData: Boolean = false

    @JvmField
    val instance: Logger = Logger

    @JvmField
    val logger: Logger = Logger

    @JvmStatic
    fun write(logLevel: LogLevel, tag: String?, message: String?, throwable: Throwable? = null) {
        if (logLevel == LogLevel.NONE || logLevel.ordinal > level.ordinal) return
        val t = tag ?: "Log2"
        val m = message ?: ""
        when (logLevel) {
            LogLevel.ERROR -> Log.e(t, m, throwable)
            LogLevel.WARNING -> Log.w(t, m, throwable)
            LogLevel.INFO -> Log.i(t, m, throwable)
            LogLevel.DEBUG -> Log.d(t, m, throwable)
            else -> Log.v(t, m, throwable)
        }
    }

    private fun withCode(code: Enum<*>?, message: String?): String =
        if (code == null) message.orEmpty() else "${code.name}: ${message.orEmpty()}"

    private fun withFlow(flow: FlowType?, message: String?): String =
        if (flow == null) message.orEmpty() else "[${flow.flowName}] ${message.orEmpty()}"

    // verbose
    @JvmStatic @JvmOverloads fun v(tag: String?, message: String?, throwable: Throwable? = null) = write(LogLevel.VERBOSE, tag, message, throwable)
    @JvmStatic @JvmOverloads fun verbose(tag: String?, message: String?, throwable: Throwable? = null) = v(tag, message, throwable)
    @JvmStatic fun trace(tag: String?, message: String?) = v(tag, message)

    // debug
    @JvmStatic @JvmOverloads fun d(tag: String?, message: String?, throwable: Throwable? = null) = write(LogLevel.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun debug(tag: String?, message: String?, throwable: Throwable? = null) = d(tag, message, throwable)
    @JvmStatic fun debug(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun d(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun debugFlow(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun flowDebug(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic @JvmOverloads fun log(tag: String?, message: String?, throwable: Throwable? = null) = d(tag, message, throwable)
    @JvmStatic fun log(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun logFlow(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun flow(tag: String?, flow: FlowType?, message: String?) = d(tag, withFlow(flow, message))
    @JvmStatic fun a(tag: String?, message: String?) = d(tag, message)
    @JvmStatic fun o(tag: String?, message: String?) = d(tag, message)

    // info
    @JvmStatic @JvmOverloads fun i(tag: String?, message: String?, throwable: Throwable? = null) = write(LogLevel.INFO, tag, message, throwable)
    @JvmStatic @JvmOverloads fun info(tag: String?, message: String?, throwable: Throwable? = null) = i(tag, message, throwable)
    @JvmStatic fun info(tag: String?, flow: FlowType?, message: String?) = i(tag, withFlow(flow, message))
    @JvmStatic fun infoWithFlow(tag: String?, flow: FlowType?, message: String?) = i(tag, withFlow(flow, message))
    @JvmStatic fun flowInfo(tag: String?, flow: FlowType?, message: String?) = i(tag, withFlow(flow, message))
    @JvmStatic fun logInfo(tag: String?, message: String?) = i(tag, message)
    @JvmStatic fun h(tag: String?, message: String?) = i(tag, message)

    // warning
    @JvmStatic @JvmOverloads fun w(tag: String?, message: String?, throwable: Throwable? = null) = write(LogLevel.WARNING, tag, message, throwable)
    @JvmStatic fun w(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = w(tag, withCode(code, message), throwable)
    @JvmStatic @JvmOverloads fun warn(tag: String?, message: String?, throwable: Throwable? = null) = w(tag, message, throwable)
    @JvmStatic @JvmOverloads fun warn(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = w(tag, withCode(code, message), throwable)
    @JvmStatic @JvmOverloads fun warning(tag: String?, message: String?, throwable: Throwable? = null) = w(tag, message, throwable)
    @JvmStatic fun logWarning(tag: String?, message: String?) = w(tag, message)
    @JvmStatic fun warnWithError(tag: String?, message: String?, throwable: Throwable?) = w(tag, message, throwable)
    @JvmStatic fun warnWithException(tag: String?, message: String?, throwable: Throwable?) = w(tag, message, throwable)
    @JvmStatic fun warnException(tag: String?, message: String?, throwable: Throwable?) = w(tag, message, throwable)

    // error
    @JvmStatic @JvmOverloads fun e(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) =
        write(LogLevel.ERROR, tag, withCode(code, message), throwable)
    @JvmStatic @JvmOverloads fun error(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic fun error(tag: String?, message: String?, throwable: Throwable?) = e(tag, null, message, throwable)
    @JvmStatic @JvmOverloads fun errorWithCode(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic @JvmOverloads fun errorCode(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic @JvmOverloads fun reportError(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic @JvmOverloads fun logError(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic @JvmOverloads fun logErrorCode(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable? = null) = e(tag, code, message, throwable)
    @JvmStatic fun errorWithException(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable?) = e(tag, code, message, throwable)
    @JvmStatic fun errorWithoutCause(tag: String?, code: Enum<*>?, message: String?) = e(tag, code, message)
    @JvmStatic fun flowError(tag: String?, flow: FlowType?, code: Enum<*>?, message: String?) = e(tag, code, withFlow(flow, message))
    @JvmStatic fun exception(tag: String?, code: Enum<*>?, throwable: Throwable?) = e(tag, code, throwable?.message, throwable)
    @JvmStatic fun exception(tag: String?, code: Enum<*>?, message: String?, throwable: Throwable?) = e(tag, code, message, throwable)
    @JvmStatic fun logException(tag: String?, code: Enum<*>?, throwable: Throwable?) = e(tag, code, throwable?.message, throwable)
    @JvmStatic fun logThrowable(tag: String?, code: Enum<*>?, throwable: Throwable?) = e(tag, code, throwable?.message, throwable)
    @JvmStatic fun logFailure(tag: String?, code: Enum<*>?, message: String?) = e(tag, code, message)

    // texts that may hold personal data
    @JvmStatic
    fun mask(value: Any?): String {
        if (value == null) return "null"
        val text = value.toString()
        return if (showSensitiveData) text else "*****(${text.length})"
    }

    @JvmStatic
    fun maskId(id: String?): String {
        if (id == null) return "null"
        if (showSensitiveData || id.length <= 4) return if (showSensitiveData) id else mask(id)
        return "*****" + id.takeLast(4)
    }

    @JvmStatic fun sanitize(value: Any?): String = mask(value)
    @JvmStatic fun describe(value: Any?): String = if (value == null) "null" else value.javaClass.simpleName + "@" + mask(value)
    @JvmStatic fun formatForLog(value: Any?): String = mask(value)
    @JvmStatic fun toLogString(value: Any?): String = mask(value)
    @JvmStatic fun toLogText(value: Any?): String = mask(value)
}
