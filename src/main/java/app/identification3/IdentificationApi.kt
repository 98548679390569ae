/*
 * Retrofit suspend GET to account/identification, sending a JSON content type and a mason+json
 * Accept header, and returning the wrapped Response.
 */
package app.identification3

import com.orange.care.rdv.model.identification.IdentificationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface IdentificationApi {
    @GET("account/identification")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/vnd.mason+json"
    )
    suspend fun getIdentification(): Response<IdentificationResponse>
}
