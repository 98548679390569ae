package app.appointment.model

import app.billing.ErableException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** How a server call's outcome reaches the screens as an ApiResult2. */
@RunWith(RobolectricTestRunner::class)
class ResponseHandlerTest {

    @Test
    fun successKeepsBodyAndCode() = runBlocking {
        val result = ResponseHandler.handle { Response.success(201, "data") }
        assertTrue(result is ApiResult2.Success)
        assertEquals("data", (result as ApiResult2.Success).data)
        assertEquals(201, result.code)
        assertEquals(DataSource.NETWORK, result.source)
    }

    @Test
    fun serverErrorCarriesEnvelopeAndCode() = runBlocking {
        val body = """{"error":{"code":"E9","customerMessage":{"message":"Indisponible"}}}"""
            .toResponseBody("application/json".toMediaType())
        val result = ResponseHandler.handle { Response.error<String>(503, body) }
        // an Error is also a Failure, so both kinds of screen handling see it
        assertTrue(result is ApiResult2.Failure)
        val error = result as ApiResult2.Error
        assertEquals(503, error.code)
        assertEquals("Indisponible", error.message)
        val cause = error.cause as ErableException
        assertEquals("E9", cause.error!!.code)
        assertEquals(ApiResult2.Status.ERROR, result.status)
    }

    @Test
    fun thrownCallBecomesErrorWithoutCode() = runBlocking {
        val result = ResponseHandler.handle<String> { throw IOException("no route") }
        val error = result as ApiResult2.Error
        assertNull(error.code)
        assertTrue(error.exception is IOException)
        assertEquals("no route", error.error)
    }
}
