package app.coroutines.dispatch

import v1.e_2

interface Handler2 {

    /**
     * The rect may be null. HandlerDispatcher wraps it without checking.
     */
    suspend fun process(rectInWindow: e_2?)
}
