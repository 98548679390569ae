package app.appointment.model

import app.billing.ErableException
import app.net2.ApiUtils
import retrofit2.Response

/**
 * Runs one server call and turns its outcome into an [ApiResult2]: the body with its HTTP code,
 * or an error holding the server's error envelope (as an [ErableException]) and the code.
 */
object ResponseHandler {

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> handle(withTracking: Boolean = true, call: suspend () -> Response<T>): ApiResult2<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                // a body-less answer (204) is a success without data
                ApiResult2.Success(response.body() as T, response.code())
            } else {
                val error = ApiUtils.parseErrorBody(response)?.error
                val message = error?.extractMessageFromError()?.first ?: response.message()
                ApiResult2.Error(ErableException(error, message), response.code(), message)
            }
        } catch (e: Exception) {
            ApiResult2.Error(e, null, e.message)
        }
    }
}
