/*
 * Level-named extension functions on Any pass a message and an android.util.Log priority to the
 * private writeLog, while the traceUnexpectedError, traceApiError, traceLog and traceKeys helpers
 * first hand their data to the error listener of AuthLogger.INSTANCE, if one is set, and then
 * trace locally at error, warning or info level. AuthenticationTracer repeats each public function
 * with the receiver as its first parameter.
 */
package com.orange.authentication.manager

import android.util.Log
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
import format.MessageFormatter

/**
 * Takes the usual trace arguments and ignores them.
 */
fun Any.traceNoOp(message: String, throwable: Throwable? = null){}
fun Any.traceDebug(message: String, throwable: Throwable? = null) = writeLog(Log.DEBUG,message, throwable)
fun Any.traceError(message: String, throwable: Throwable? = null) = writeLog(Log.ERROR,message, throwable)
fun Any.traceInfo(message: String, throwable: Throwable? = null) = writeLog(Log.INFO,message, throwable)
fun Any.traceWarn(message: String, throwable: Throwable? = null) = writeLog(Log.WARN,message, throwable)

fun Any.traceUnexpectedError(message: String, throwable: Throwable? = null){
    // With no throwable given, an exception carrying the message is built and its stack trace
    // filled at this point, so both the listener and the error trace always receive an exception.
    val exception = throwable ?: ClientAuthenticationApiException(message).fillInStackTrace()
    AuthLogger.INSTANCE.errorListener?.traceUnexpectedError(exception)
    traceError("traceUnexpectedError $message", exception)
}

private fun Any.writeLog(priority: Int, message: String, throwable: Throwable?){
    AuthLogger.INSTANCE.isEnabled()
}

/**
 * With a message of 12 characters the warning ends in twelve asterisks; with a null message it
 * ends in a trailing space and nothing more.
 */
fun Any.traceApiError(error: ClientAuthenticationApiErrorData, message: String? = null){
    //Trace error with the error listener
    AuthLogger.INSTANCE.errorListener?.traceError(error, message)
    // the message itself is masked, only its length is traced
    traceWarn("traceError ${error.typeError} ${error.getData()} ${error.getMessage()} ${"*".repeat(message?.length ?: 0)}")
}

fun Any.traceLog(message: String){
    //Trace log with the error listener
    AuthLogger.INSTANCE.errorListener?.traceLog("AuthenticationSDK:$message")
    // The listener gets the raw message with a fixed prefix, while only the local trace passes
    // through MessageFormatter.
    traceInfo(MessageFormatter.format("traceLogInfo ", message))
}

fun Any.traceKeys(keys: Map<String, String>){
    //Trace keys with the error listener
    AuthLogger.INSTANCE.errorListener?.traceKeys(keys)
    traceInfo("traceKeys $keys")
}

/**
 * The trace functions above for callers that name the tracer and pass the traced object first.
 */
object AuthenticationTracer {
    /**
     * Only traceDebug and traceError carry JvmOverloads, so Java callers can leave out the
     * throwable on those two alone.
     */
    @JvmStatic fun traceNoOp(from: Any, message: String, throwable: Throwable? = null) = from.traceNoOp(message, throwable)
    @JvmStatic @JvmOverloads fun traceDebug(from: Any, message: String, throwable: Throwable? = null) = from.traceDebug(message, throwable)
    @JvmStatic @JvmOverloads fun traceError(from: Any, message: String, throwable: Throwable? = null) = from.traceError(message, throwable)
    @JvmStatic fun traceInfo(from: Any, message: String, throwable: Throwable? = null) = from.traceInfo(message, throwable)
    @JvmStatic fun traceWarn(from: Any, message: String, throwable: Throwable? = null) = from.traceWarn(message, throwable)
    @JvmStatic fun traceUnexpectedError(from: Any, message: String, throwable: Throwable? = null) = from.traceUnexpectedError(message, throwable)
    @JvmStatic fun traceApiError(from: Any, error: ClientAuthenticationApiErrorData, message: String? = null) = from.traceApiError(error, message)
    @JvmStatic fun traceLog(from: Any, message: String) = from.traceLog(message)
    @JvmStatic fun traceKeys(from: Any, keys: Map<String, String>) = from.traceKeys(keys)
}
