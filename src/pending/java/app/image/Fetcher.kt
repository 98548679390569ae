package app.image

import coil.request.Options as RequestOptions
import coil.request.ImageRequest

/**
 * A Fetcher fetches the data for an image request.
 */
interface Fetcher {
    /** Fetch the data. */
    suspend fun fetch(): Any

    /**
     * Returning null only means this factory does not handle the request. Because it is a fun
     * interface, it can be written as a lambda.
     */
    fun interface Factory {
        /** Create a new [Fetcher] for the [request] or return null if this doesn't support fetching [request]. */
        fun create(request: ImageRequest, options: RequestOptions): Fetcher?
    }
}
