package app.billing

import app.net2.ApiUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The server's error envelope as the API clients read it. */
@RunWith(RobolectricTestRunner::class)
class ErrorParserTest {

    @Test
    fun parsesErrorEnvelope() {
        val json = JSONObject(
            """{"error":{"code":"42","technicalMessage":"tech","customerMessage":{"message":"Oops","subMessage":"Retry"}}}"""
        )
        val error = ErrorParser.parseError(json)!!
        assertEquals("42", error.code)
        assertEquals("tech", error.technicalMessage)
        assertEquals("Oops", error.customerMessage!!.message)
        assertEquals("Retry", error.customerMessage!!.subMessage)
        // the customer message is what the screens show when there are no "messages"
        assertEquals("Oops", error.extractMessageFromError()!!.first)
    }

    @Test
    fun noErrorKeyGivesNullAndMissingFieldsStayUnset() {
        assertNull(ErrorParser.parseError(JSONObject("""{"data":1}""")))
        val error = ErrorParser.parseError(JSONObject("""{"error":{"code":"7"}}"""))!!
        assertEquals("7", error.code)
        assertNull(error.technicalMessage)
        assertNull(error.customerMessage)
    }

    @Test(expected = JSONException::class)
    fun errorThatIsNotAnObjectThrows() {
        ErrorParser.parseError(JSONObject("""{"error":"boom"}"""))
    }

    @Test
    fun errorBodyOfFailedCallCarriesHttpCode() {
        val body = """{"error":{"code":"E1","technicalMessage":"bad"}}""".toResponseBody("application/json".toMediaType())
        val parsed = ApiUtils.parseErrorBody(Response.error<Any>(403, body))!!
        assertEquals("E1", parsed.error!!.code)
        assertEquals(403, parsed.error!!.httpCode)

        val garbage = "<html>".toResponseBody("text/html".toMediaType())
        assertNull(ApiUtils.parseErrorBody(Response.error<Any>(500, garbage)))
        assertNull(ApiUtils.parseErrorBody(null))
    }
}
