/*
 * Declares the suspending Retrofit endpoints for the current user's account: contacts, profile,
 * avatar, authentication, confidentiality, civility change and consents. Each call returns the raw
 * Retrofit Response, so callers check the status and read the body or error body themselves.
 * Request bodies arrive as prebuilt RequestBody objects, so callers must encode the JSON, or build
 * the multipart parts, that the Content-Type headers declare.
 */
package account.api

import app.config4.UrlResolver
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.PermissionResponse
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountService {

    /**
     * The caller's body is sent unchanged and the reply is parsed as ContactResponse.
     */
    @POST("account/v2.0/account/users/current/contacts")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun addContact(@Body body: RequestBody): Response<ContactResponse>

    @GET("account/v2.0/account/users/current")
    @Headers("Accept: application/json")
    suspend fun getAccount(): Response<AccountResponse>

    /**
     * The display=webapp query is fixed in the path. With Void the response body is not read, so
     * only the status shows success.
     */
    @PUT("account/avatar?display=webapp")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun updateAvatar(@Body body: RequestBody): Response<Void>

    @GET("account/avatar?display=webapp")
    @Headers("Accept: application/json")
    suspend fun getAvatar(): Response<AvatarResponse>

    @PUT("account/authentication")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun updateAuthentication(@Body body: RequestBody): Response<Boolean>

    /**
     * Asks for application/vnd.mason+json rather than plain JSON, and the body is parsed as
     * AuthenticationResponse.
     */
    @GET("account/authentication")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun getAuthentication(): Response<AuthenticationResponse>

    /**
     * Retrofit leaves the display parameter out of the URL when it is null.
     */
    @GET("account/v2.0/confidentiality")
    @Headers("Accept: application/json")
    suspend fun getConfidentiality(@Query("display") display: String?): Response<ConfidentialityResponse>

    @GET("account/changeCivilityForm")
    @Headers("Content-Type: application/json", "Accept: application/vnd.mason+json")
    suspend fun getChangeCivilityForm(): Response<ChangeCivilityResponse>

    @Multipart
    @POST("v2.0/account/changeCivilityRequest")
    @Headers(
            "Accept: application/json",
            "Accept-Language: en-us",
            "Accept-Encoding: gzip, deflate, br"
    )
    /**
     * JvmSuppressWildcards keeps the map's value type as plain RequestBody so Retrofit accepts it.
     * Each map key becomes the name of one part.
     */
    suspend fun postCivilityAttachments(@PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>): Response<PostCivilityAttachmentsResponse>

    /**
     * display is chosen at call time: "myh" when UrlResolver.useSoshTheme is set, otherwise
     * "oem". Retrofit rejects a null permId for a path parameter.
     */
    @PUT("account/v2.0/account/users/current/consents/{permId}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun updateConsent(
            @Body body: RequestBody,
            @Path("permId") permId: String?,
            @Query("display") display: String? = if (UrlResolver.useSoshTheme) "myh" else "oem"
    ): Response<PermissionResponse>
}
