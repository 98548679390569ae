package dynamiclink

import com.orange.care.deeplink.model.DynamicLink
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Resolves a dynamic link id (from a deep link) into the link it stands for.
 */
interface DynamicLinkApi {
    @GET("dynamic-links/{id}")
    @Headers("Accept: application/json")
    suspend fun getDynamicLink(@Path("id") id: String): Response<DynamicLink>
}
