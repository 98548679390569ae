/*
 * Declares the Retrofit GET call that fetches a messaging token as JSON.
 */
package app.messaging

import com.orange.care.messaging.model.MessagingTokenResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

interface MessagingTokenService {
    @Headers("Accept: application/json")
    @GET("helpme/v3.0/token")
    fun getToken(): Call<MessagingTokenResponse>?
}
