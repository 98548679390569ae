package app.model

/** The answer of an event-manager upload: the response text, or the failure. */
interface EventCallback {
    fun onSuccess(response: String?)

    fun onError(e: Exception?)
}
