/*
 * Turns the Response of a suspending call into ApiResult and gathers the status code, request
 * path, its second path segment and the request and response headers into a map for analytics.
 * Whenever an error body is parsed, the result is Failure; otherwise the status and the body
 * choose between Failure and Success. Events are sent only when isLogEnabled is true.
 */
package app.appointment.model

import android.net.Uri
import analytics4.AnalyticsTracker
import app.billing.AuthException
import app.billing.ErableException
import app.net2.ApiUtils
import com.orange.care.core.model.erable.AbstractError
import com.orange.care.core.model.link.LinkUtils
import retrofit2.Response
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * Maps a Retrofit response to ApiResult and can send an analytics event. Any exception other than
 * cancellation, including one from block, becomes Failure.
 */
internal object ResponseMapper {
    suspend fun <T> execute(
        isLogEnabled: Boolean,
        block: suspend () -> Response<T>,
    ): ApiResult<T> =
        try {
            val response = block()
            if (!response.isSuccessful) {
                response.code()
                Objects.toString(response.errorBody())
            }

            // Called whatever the status; whenever it returns non-null the result is Failure, even
            // for a 2xx code.
            val erableError: AbstractError? = ApiUtils.parseErrorBody(response)
            val internalData = HashMap<String, String?>()
            val path = LinkUtils.cleanUriConfidentiality(Uri.parse(response.raw().request.url.toUri().toString())).path!!
            // first path segment after the leading one
            val univers = run {
                // For example, /api/rdv/list gives index 5 and endIndex 8, so univers is rdv. The
                // path /api has no second slash, so index becomes 0 and univers is the whole /api.
                val index = path.indexOf("/", 1) + 1
                val endIndex = path.indexOf("/", index)
                if (endIndex > index) {
                    path.substring(index, path.indexOf("/", index))
                } else {
                    path.substring(index)
                }
            }
            internalData["statusCode"] = response.code().toString()
            internalData["url"] = path
            internalData["univers"] = univers
            response.headers().forEach {
                val keyName = it.first
                val value = it.second
                // Cookie values stay out of the analytics map: Set-Cookie here and Cookie in the
                // request loop, both matched ignoring case. Other keys get the prefix resp_ or
                // req_ and pass through analyticsConfidentialityInfo.
                if (!"Set-Cookie".equals(keyName, true)) {
                    internalData[AnalyticsTracker.analyticsConfidentialityInfo("resp_$keyName")!!] = value
                }
            }
            response.raw().request.headers.forEach {
                val keyName = it.first
                val value = it.second
                if (!"Cookie".equals(keyName, true)) {
                    internalData[AnalyticsTracker.analyticsConfidentialityInfo("req_$keyName")!!] = value
                }
            }
            if (erableError != null) {
                val erable = erableError.error?.extractMessageFromError()
                if (erableError.error != null) {
                    internalData["errorCode"] = erableError.error!!.code.toString()
                    // A null or empty request id is recorded as nr, so the key always has a value.
                    internalData["errorRequestId"] =
                        if (erableError.error!!.requestId == null || erableError.error!!.requestId.toString().isEmpty()) "nr" else erableError.error!!.requestId.toString()
                }

                // This branch sends only error events, and only for codes of 400 and above.
                if (response.code() > 399) {
                    if (isLogEnabled) {
                        AnalyticsTracker.trackEvent(480, "error", path, "error", "error", null, null, internalData)
                    }
                }

                if (erable == null) {
                    ApiResult.Failure(
                        ErableException(null, null, null),
                        response.code(),
                        response.errorBody()?.string(),
                    )
                } else {
                    ApiResult.Failure(
                        ErableException(
                            erableError.error,
                            erable.first,
                            erable.second,
                        ),
                        response.code(),
                        response.errorBody()?.string(),
                    )
                }
            } else {
                // Codes up to 399 count as success for analytics, yet 3xx codes fail isSuccessful
                // and give Failure below.
                if (response.code() > 399) {
                    if (isLogEnabled) {
                        AnalyticsTracker.trackEvent(480, "error", path, "error", "error", null, null, internalData)
                    }
                } else {
                    if (isLogEnabled) {
                        AnalyticsTracker.trackEvent(480, "success", path, "success", "success", null, null, internalData)
                    }
                }
                if (!response.isSuccessful) {
                    ApiResult.Failure(
                        ErableException(null, null, null),
                        response.code(),
                        response.errorBody()?.string(),
                    )
                } else if (response.body() == null) {
                    // A successful status with no body is reported as AuthException, not as
                    // Success with null data.
                    ApiResult.Failure(AuthException(), response.code(), response.errorBody()?.string())
                } else {
                    ApiResult.Success(response.body()!!, response.code(), DataSource.NETWORK)
                }
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of becoming a
            // Failure.
            throw cancellation
        } catch (error: Exception) {
            // Code 0 and a null body are used even when the exception came after the response
            // arrived.
            ApiResult.Failure(error, 0, null)
        }
}
