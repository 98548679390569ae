/*
 * Holds the shared JSON configuration and two helpers used around HTTP calls. addSanitizedHeader
 * scans a header value by code point. At the first character outside printable ASCII, it rewrites
 * the rest through an okio Buffer, so each such character becomes '?' while tabs are kept.
 * parseErrorBody decodes a Retrofit error body into an AbstractError with the same json instance
 * and stamps the HTTP status on it.
 */
package app.net2

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import okhttp3.Request
import okio.Buffer
import retrofit2.Response

object ApiUtils {

    @OptIn(ExperimentalSerializationApi::class)
    @JvmField
    val json = Json {
        isLenient = true
        // Any field not declared in the model is skipped during decoding.
        ignoreUnknownKeys = true
        useArrayPolymorphism = true
        allowSpecialFloatingPointValues = true

    }

    @JvmStatic
    fun addSanitizedHeader(
        requestBuilder: Request.Builder,
        headerName: String,
        headerValue: String,
    ) {
        // Remove invalid characters from the header value
        val sanitizedValue =
            headerValue.run {
                var index = 0
                while (index < length) {
                    val codePoint = codePointAt(index)
                    if (codePoint <= 0x1F || codePoint >= 0x7F) {
                        // Pull invalid characters out into a separate buffer
                        return@run Buffer()
                            .apply {
                                writeUtf8(this@run, 0, index)
                                var offset = index
                                while (offset < length) {
                                    val before = codePointAt(offset)
                                    writeUtf8CodePoint(
                                        if (before < 0x7F && (before > 0x1F || before == '\t'.code)) {
                                            before
                                        } else {
                                            '?'.code
                                        },
                                    )
                                    // Stepping by charCount treats a surrogate pair as one code
                                    // point, so an emoji becomes a single '?' rather than two.
                                    val charCount = Character.charCount(before)
                                    offset += charCount
                                }
                            }
                            .readUtf8()
                    }
                    index += Character.charCount(codePoint)

                }

                // The string is valid as-is. Use it as-is.
                this
            }

        requestBuilder.header(headerName, sanitizedValue)
    }

    @JvmStatic
    fun parseErrorBody(response: Response<*>?): AbstractError? {
        var errorResponse: AbstractError? = null

        response?.errorBody()?.let { body ->
            try {
                val errorStr = body.string()
                // The nullable serializer turns a literal JSON null body into a null result
                // instead of an exception.
                errorResponse = json.decodeFromString(AbstractError.serializer().nullable, errorStr)
                errorResponse?.error?.let {
                    // The status is stamped only when the decoded error has a non-null error
                    // field.
                    it.httpCode = response.code()
                }
            } catch (e: Exception) {
                // An unreadable error body yields whatever was parsed so far
            }
        }

        return errorResponse
    }

    @JvmStatic
    fun getJson(): Json {
        return json
    }
}
