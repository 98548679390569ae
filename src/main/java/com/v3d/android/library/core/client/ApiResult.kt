package com.v3d.android.library.core.client

/**
 * Outcome of a library API call handed to the caller's callback: Success, or Failure with the
 * exception that stopped the call or the server's response, and a message.
 */
sealed class ApiResult<out T, out E> {

    class Success<out T, out E> : ApiResult<T, E>()

    class Failure<out T, out E>(val exception: Throwable?, val response: E?, val message: String) : ApiResult<T, E>()
}
