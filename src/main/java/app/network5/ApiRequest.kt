package app.network5

import okhttp3.Response

/**
 * One call of [ApiClient]: the path under the client's host, the form params and headers the
 * client sends with it, and how the response is read.
 */
abstract class ApiRequest<T>(
    val path: String,
    val params: LinkedHashMap<String, String>,
    val headers: LinkedHashMap<String, String>
) {
    abstract fun parseResponse(response: Response): T?
}
