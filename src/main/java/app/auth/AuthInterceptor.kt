/*
 * Adds the session cookie from the AuthenticationManager singleton to each outgoing OkHttp request
 * when one exists. On a 401 response, if the interceptor was built with refreshOnUnauthorized, it
 * removes the stored current identity and starts a new sign-in. The singleton must be set before
 * the first request goes through, or intercept throws.
 */
package app.auth

import app.auth2.AuthenticationManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val refreshOnUnauthorized: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val authentManager = AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        val sessionCookie = authentManager.getSessionCookie()

        sessionCookie?.let {
            try {
                // OkHttp throws IllegalArgumentException for header values with invalid
                // characters; in that case the request goes out with no Cookie header.
                request.addHeader("Cookie", it)
            } catch (e: IllegalArgumentException) {
                request.removeHeader("Cookie")
            }
        }

        val response = chain.proceed(request.build())
        if (response.code == 401) {
            if(refreshOnUnauthorized) {
                // If the session cookie has expired, then we need to get a new one:
                // - By removing the current identity to clear previous tokens
                // - By reloading a new one
                val authentManager = AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
                val currentIdentity = authentManager.getCurrentIdentity()
                currentIdentity?.let {
                    authentManager.authApi.removeStoredIdentity(it)
                }
                (AuthenticationManager.instance ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")).signIn(true, true)
            }
        }

        // The 401 response is returned as is and the request is not retried here, so the caller
        // still receives the failure.
        return response
    }
}
