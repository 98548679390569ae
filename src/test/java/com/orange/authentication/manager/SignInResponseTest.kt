package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the sign-in servers answer becomes the identity the library stores (session, hash, token). */
@RunWith(RobolectricTestRunner::class)
class SignInResponseTest {
    private fun ok(status: Int = 200) = NetworkResponse(status, ByteArray(0), false, 0, emptyList())

    @Test
    fun passwordSignInAnswerGivesTheSessionAndToken() {
        val identity = IdentityResponse.parse(
            ok(),
            """{"uit":"1","ulo":"jane@example.org","msisdn":"UNAVAILABLE","mss":"2","cooses":"s-42","hashSDK":"h1","tokenSDK":"t1"}"""
        )
        assertEquals(1, identity.type)
        assertEquals("jane@example.org", identity.email)
        assertNull(identity.msisdn)
        assertEquals(2, identity.mss)
        assertEquals("s-42", identity.cookieValue)
        assertEquals("h1", identity.hash)
        assertEquals("t1", identity.token)
    }

    @Test
    fun answersWithoutAHashOrBodyAreErrors() {
        for ((body, detail) in listOf("""{"uit":"1"}""" to "missing field hashSDK", null to "empty response")) {
            try {
                IdentityResponse.parse(ok(), body)
                fail("accepted $body")
            } catch (e: WtApiError) {
                assertEquals(detail, e.detail)
            }
        }
    }

    @Test
    fun mobileConnectPollingRetriesOnNoContentThenSignsIn() {
        assertTrue(McPollingResponse.parse(ok(204), null).retry)
        val done = McPollingResponse.parse(ok(), """{"uit":"2","msisdn":"33600000001","hashSDK":"h2"}""")
        assertEquals("h2", done.identityResponse!!.hash)
        assertEquals(false, done.retry)
    }

    @Test
    fun signInMeansTellWhetherAPasswordExistsAndWhetherSecureSignInIsEnforced() {
        val enforced = AuthMeansResult.parse(
            ok(),
            """{"authnMeans":[{"type":"mobileConnect","displayMsisdnMC":"06 ** 78"},{"type":"permanentPassword"},{"type":"other"}],"enforcedAuthn":"active"}"""
        )
        assertEquals(listOf(AuthMeansKind.MOBILE_CONNECT, AuthMeansKind.PASSWORD), enforced.means.map { it.type })
        assertTrue(enforced.hasPassword)
        assertTrue(enforced.isSecureEnforcementEnabled)
        val bare = AuthMeansResult.parse(ok(), """[{"type":"authnByApp"}]""")
        assertEquals(false, bare.hasPassword)
        assertEquals(false, bare.isSecureEnforcementEnabled)
    }

    @Test
    fun passwordErrorsAreToldApartByStatusAndServerCode() {
        fun type(error: WtApiError) = PasswordAuthenticateError.fromWtApiError(error, 0).type
        assertEquals(AuthErrorType.WRONG_CREDENTIALS, type(WtApiError(statusCode = 401, subCode = 41)))
        assertEquals(AuthErrorType.WRONG_LOGIN, type(WtApiError(statusCode = 404, subCode = 60)))
        assertEquals(AuthErrorType.TEMPORARY_PASSWORD_EXPIRED, type(WtApiError(statusCode = 403, subCode = 2063)))
        assertEquals(AuthErrorType.TECHNICAL_ERROR, type(WtApiError(statusCode = 401)))
        assertEquals(AuthErrorType.NETWORK_ERROR, type(WtApiError(WtApiErrorType.NETWORK)))
    }
}
